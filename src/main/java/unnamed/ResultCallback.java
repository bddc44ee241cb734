package unnamed;

/**
 * 结果回调接口
 *
 */
public interface ResultCallback<T> {
    /**
     * 将获取到的结果回传
     * @param result 结果
     */
    void onResult(T result);
}
