package unnamed;

import org.json.JSONObject;

/**
 * The voice prompt settings of nativeDepend's tts entry.
 */
public class TtsConfig {
    public int ttsSwitch = 0;
    public String ttsContent = "";

    public static TtsConfig fromJson(JSONObject json) {
        TtsConfig config = new TtsConfig();
        config.ttsSwitch = json.optInt("ttsSwitch", 0);
        config.ttsContent = json.optString("ttsContent", "");
        return config;
    }
}
