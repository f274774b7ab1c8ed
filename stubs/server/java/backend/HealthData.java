package backend;

final class HealthData {
    private HealthData() {
    }

    static void register() {
    }
}
