// Stand-in for the media library's state transform that DispatchTask kind 15 applies to a
// util.Transformer's state.
package media;

public interface Transform {
    Object apply(Object state);
}
