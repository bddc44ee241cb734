package unnamed

import com.google.gson.Gson

/**
 * Builds the settings of a detection: the cloud's Android liveness face config, read as JSON over
 * the defaults of [DetectConfig]; the defaults alone when there is none or it does not parse.
 */
object DetectConfigFactory {
    fun create(bizToken: String?): DetectConfig {
        val cloud = CloudConfigManager.getLivenessFaceConfig()
        DebugLog.debug("YYFace", "-> create: bizToken:$bizToken, cloud:$cloud")
        return runCatching { Gson().fromJson(cloud, DetectConfig::class.java) }
            .onFailure { DebugLog.error(err = it) }
            .getOrNull() ?: DetectConfig()
    }
}
