package backend;

final class Family {
    private Family() {
    }

    static void register() {
    }
}
