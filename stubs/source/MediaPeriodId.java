// Stand-in for the media library's media period id: a period uid plus, for an ad (a sub-period),
// its ad group and index.
package source;

import java.util.Objects;

public final class MediaPeriodId {
    public final Object uid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;

    public MediaPeriodId(Object uid) {
        this(uid, -1, -1);
    }

    public MediaPeriodId(Object uid, int adGroupIndex, int adIndexInAdGroup) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
    }

    public boolean isSubPeriod() {
        return adGroupIndex != -1;
    }

    public boolean sameAs(MediaPeriodId other) {
        return other != null
                && Objects.equals(uid, other.uid)
                && adGroupIndex == other.adGroupIndex
                && adIndexInAdGroup == other.adIndexInAdGroup;
    }
}
