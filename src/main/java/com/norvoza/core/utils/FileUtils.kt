/*
 * Refreshes a "share" folder in app-private storage from the bundled "share" assets, on a
 * background IO coroutine. copyShareAssets first empties the "share" folders under both the
 * internal and the external app files directories, then streams each listed asset into the
 * internal one through copyFile. Errors are logged rather than thrown.
 */
package com.norvoza.core.utils

import com.norvoza.App
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object FileUtils {

    private fun clearDir() {
        val privateDir =  File(App.instance().filesDir, "share")
        val publicDir =  File(App.instance().getExternalFilesDir(null), "share") //  Android/ data/ <package_name>/ files/ share

        deleteAll(privateDir)
        deleteAll(publicDir)
    }

    /**
     * Calls delete on each direct entry only. A path that is missing or is not a directory is
     * skipped, and a null listing does nothing.
     */
    private fun deleteAll(dir: File) {
        if (!dir.isDirectory) return

        dir.listFiles()?.forEach { file ->
            file.delete()
        }
    }

    /*Copy Asset files*/
    private fun copyFile(fileName: String, inputStream: InputStream) {
        val outputDir: File? = File(App.instance().filesDir, "share")
        outputDir?.mkdirs()

        // If the folder could not be created, the input stream is closed and this asset is
        // skipped.
        if (outputDir?.isDirectory != true) {
            inputStream.close()
            return
        }

        val outFile = File(outputDir, fileName)
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(outFile)
            val outStream = BufferedOutputStream(out)
            val buffer = ByteArray(1024)
            var read: Int
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while (inputStream.read(buffer).also { read = it } != -1) {
                outStream.write(buffer, 0, read)
            }
            outStream.close()
            out.close()
            inputStream.close()

        } catch (e: IOException) {
            LogUtils.captureSilencedExceptions(e)
        } finally {
            inputStream.close()
            out?.close()
        }
    }

    fun copyShareAssets() {
        CoroutineScope(Dispatchers.IO).launch {
            clearDir()

            val assetManager = App.instance().assets

            // An exception from listing or opening an asset ends the loop, so the remaining assets
            // are not copied. IOExceptions while writing are handled per file inside copyFile.
            try {
                assetManager.list("share")?.forEach { fileName ->
                    val inputStream = assetManager.open("share/$fileName")

                    copyFile(fileName, inputStream)
                }
            } catch (e: Exception) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }
}
