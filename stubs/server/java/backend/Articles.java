package backend;

final class Articles {
    private Articles() {
    }

    static void register() {
    }
}
