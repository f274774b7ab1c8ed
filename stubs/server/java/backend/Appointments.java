package backend;

final class Appointments {
    private Appointments() {
    }

    static void register() {
    }
}
