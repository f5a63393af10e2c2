package expo.modules.t3markdowntext;

public final class R {
    private R() {}
}
