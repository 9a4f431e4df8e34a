/*
 * Copies the app's bundled share assets into a share folder in internal storage. copyShareAssets
 * launches a coroutine on the IO dispatcher that first empties the share folders in both internal
 * and external files storage, then lists assets/share and copies each file by name through
 * copyFile. The call returns at once and gives no way to wait for the copy, and I/O failures go to
 * captureSilencedExceptions instead of being thrown.
 */
package com.norvoza.util

import com.norvoza.App
import com.norvoza.extensions.utils.captureSilencedExceptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtils {
    private fun clearDir() {
        deleteAll(File(App.instance().filesDir, "share"))
        deleteAll(File(App.instance().getExternalFilesDir(null), "share"))
    }

    private fun deleteAll(file: File) {
        if (file.isDirectory) {
            // Only direct children are deleted; listFiles returns null when the folder can't be
            // listed, which ends the call.
            val files = file.listFiles() ?: return
            for (child in files) {
                child.delete()
            }
        }
    }

    private fun copyFile(fileName: String, inputStream: InputStream) {
        val dir = File(App.instance().filesDir, "share")
        // If the folder is still not a directory after mkdirs, the stream is just closed and
        // nothing is copied.
        dir.mkdirs()
        if (dir.isDirectory) {
            val file = File(dir, fileName)
            var fileOut: FileOutputStream? = null

            try {
                fileOut = FileOutputStream(file)
                val outStream = BufferedOutputStream(fileOut)
                val buffer = ByteArray(1024)
                var len: Int
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while (inputStream.read(buffer).also { len = it } != -1) {
                    outStream.write(buffer, 0, len)
                }
                outStream.close()
                fileOut.close()
                inputStream.close()
            } catch (ex: IOException) {
                captureSilencedExceptions(ex)
            } finally {
                inputStream.close()
                fileOut?.close()
            }
        } else {
            inputStream.close()
        }
    }

    fun copyShareAssets() {
        CoroutineScope(Dispatchers.IO).launch {
            // Clearing runs before copying, so files no longer in the assets do not linger.
            clearDir()
            val assetManager = App.instance().assets
            try {
                val shareList = assetManager.list("share")
                if (shareList != null) {
                    for (asset in shareList) {
                        val inputStream = assetManager.open("share/" + asset)
                        copyFile(asset, inputStream)
                    }
                }
            } catch (ex: Exception) {
                captureSilencedExceptions(ex)
            }
        }
    }
}
