package app.actions;

import java.util.function.Function;

/**
 * A key function. Kind 0 reads a Track's releaseDate, used to sort playlists. Other kinds return the
 * number of set bits in an Integer. A wrong argument type throws ClassCastException.
 */
public final class FieldExtractor implements Function {
    public final int kind;

    public FieldExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                return ((Track) object).releaseDate;
            default:
                // For example, 6 (binary 110) gives 2.
                return Integer.bitCount(((Integer) object));
        }
    }
}
