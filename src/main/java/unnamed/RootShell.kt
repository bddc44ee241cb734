package unnamed

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader

/**
 * Root state is process-wide and set only by makeWorldWritable. Until that succeeds, execute
 * returns an empty string.
 */
object RootShell {

    private var rootGranted = false

    fun makeWorldWritable(pkgCodePath: String) {
        var out: DataOutputStream? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec("su")
            out = DataOutputStream(process.outputStream)
            out.writeBytes("chmod 777 $pkgCodePath\n")
            out.writeBytes("exit\n")
            out.flush()

            // Only exit code 0 from su marks root as granted; any exception clears it.
            val exitCode = process.waitFor()
            rootGranted = exitCode == 0
        } catch (e: Exception) {
            rootGranted = false
        } finally {
            // Runs on success and failure alike, so the stream is closed and su destroyed either
            // way.
            out?.close()
            process?.destroy()
        }
    }

    /**
     * Each call starts a fresh su shell. The result is stdout then stderr, with lines joined
     * without separators. Errors are logged and yield whatever was read so far.
     */
    fun execute(cmd: String): String {
        var output = ""
        if (rootGranted) {
            try {
                val process = Runtime.getRuntime().exec("su")
                val outputStream = DataOutputStream(process.outputStream)
                val inputStream = process.inputStream
                val errorStream = process.errorStream

                outputStream.writeBytes("$cmd\n")
                outputStream.flush()
                // exit plus close ends the shell, so the reads below reach end of stream instead
                // of blocking.
                outputStream.writeBytes("exit\n")
                outputStream.flush()
                outputStream.close()

                BufferedReader(InputStreamReader(inputStream)).let {
                    var line: String?
                    while (it.readLine().also { line = it } != null) {
                        output += line
                    }
                    it.close()
                }

                BufferedReader(InputStreamReader(errorStream)).let {
                    var line: String?
                    while (it.readLine().also { line = it } != null) {
                        output += line
                    }
                    it.close()
                }
            } catch (e: Exception) {
                DebugLog.log(e.message)
            }
        }
        return output
    }

    fun isRootGranted(): Boolean {
        return rootGranted
    }
}
