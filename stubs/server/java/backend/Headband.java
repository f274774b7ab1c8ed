package backend;

final class Headband {
    private Headband() {
    }

    static void register() {
    }
}
