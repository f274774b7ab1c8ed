package backend;

final class Bracelet {
    private Bracelet() {
    }

    static void register() {
    }
}
