package unnamed

import com.google.gson.annotations.SerializedName

/**
 * All flags are Ints. By default the main switch is 0 and each option is 1.
 */
data class MockLocationConfig(
    /** 服务总开关 */
    @SerializedName("switch")
    val switch: Int = 0,

    /** 模拟定位使用ADB选项 */
    @SerializedName("useADB")
    val useADB: Int = 1,

    /** 模拟定位使用包路径判断选项 */
    @SerializedName("usePkgPath")
    val usePkgPath: Int = 1,

    /** 模拟定位使用PMSProxy选项 */
    @SerializedName("usePMSProxy")
    val usePMSProxy: Int = 1,
)
