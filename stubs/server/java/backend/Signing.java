package backend;

final class Signing {
    private Signing() {
    }

    static void register() {
    }
}
