// Stand-in for the futures library's future callback (told of success or failure by h5.x_2).
package h5;

public interface c0_2<V> {
    void onSuccess(V result);

    void onFailure(Throwable failure);
}
