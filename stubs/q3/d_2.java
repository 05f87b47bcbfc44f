// Stand-in for the media session library's command helpers: n answers whether a custom action id
// may be sent even when the session has not listed it (any non-blank id without whitespace).
package q3;

public final class d_2 {
    private d_2() {
    }

    public static boolean n(String customAction) {
        if (customAction == null || customAction.isEmpty()) {
            return false;
        }
        for (int i = 0; i < customAction.length(); i++) {
            if (Character.isWhitespace(customAction.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
