package unnamed

import android.content.Context

/**
 * 特征，可通过 [create] 创建实例。
 */
interface Feature<T> : FeatureComponent, FeatureProvider {

    /**
     * 将特征附加到父特征，并传入配置参数
     *
     * @param parameters 配置的参数，如果没有则为空
     */
    fun attach(
        parent: Feature<*>,
        parameters: Any?
    )

    /**
     * 注册组件
     */
    fun register(component: FeatureComponent)

    /**
     * 返回依赖的特征类型列表
     */
    @Deprecated(
        "Used dependenciesByName instead",
        replaceWith = ReplaceWith("dependenciesByName()")
    )
    /**
     * The result is nullable, so callers must handle null as well as an empty list. New
     * dependencies belong in dependenciesByName instead.
     */
    fun dependencies(): List<Class<out Feature<*>>>?

    /**
     * 如果此组件被禁用，则返回 false，否则返回 true
     */
    fun isEnabled(): Boolean

    /** 优先级 */
    fun priority(): Int

    /** 权限 */
    fun permissions(): List<String>?

    /**
     * 创建特征的实例
     */
    fun create(applicationContext: Context): T?
}
