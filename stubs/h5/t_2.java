// Stand-in for the futures library's function (input -> output), used to transform a result.
package h5;

public interface t_2<I, O> {
    O apply(I input);
}
