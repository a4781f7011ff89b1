// Stand-in for Minecraft's Component.
package net.minecraft;

public interface class_2561 {
    /** The plain text, siblings included. */
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** No translations on a server: the fallback is the text. */
    static class_5250 method_48322(String key, String fallback, Object... args) {
        return new class_5250(fallback);
    }
}
