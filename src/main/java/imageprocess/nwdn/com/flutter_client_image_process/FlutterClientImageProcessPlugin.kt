/*
 * Exposes image work to Dart over one method channel: registerWith binds a handler to the channel
 * name, and onMethodCall dispatches on the method string. For compressImage it hands the file
 * bytes and sample size to BitmapCompressUtil.martix, logs the result's size and replies with its
 * PNG bytes.
 */
package imageprocess.nwdn.com.flutter_client_image_process

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

import java.io.ByteArrayOutputStream

class FlutterClientImageProcessPlugin(private var context: Context) : MethodCallHandler {
  companion object {
    @JvmStatic
    fun registerWith(registrar: Registrar) {
      val channel = MethodChannel(registrar.messenger(), "flutter_client_image_process")
      channel.setMethodCallHandler(FlutterClientImageProcessPlugin(registrar.activeContext()))
    }
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    }else if (call.method == "compressImage") {
      val fileData: ByteArray? = call.argument<ByteArray>("fileData")
      // A missing or null sampleSize throws here, before martix is called; a null fileData is
      // still passed through.
      val minSize: Int? = call.argument<Int>("sampleSize") ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Int")
      val bitmap: Bitmap = BitmapCompressUtil.martix(fileData, minSize!!)
      // A 640 by 480 bitmap gives "640x480".
      val SIZE : String = "${bitmap.width}x${bitmap.height}"
      Log.e("压缩后图像尺寸:", "${SIZE}")
      result.success(getBitmapBits(bitmap))
    } else {
      // Any other method name is reported to Dart as unsupported.
      result.notImplemented()
    }
  }

  // Encodes the bitmap as lossless PNG bytes
  private fun getBitmapBits(bitmap: Bitmap?): ByteArray {
    val stream = ByteArrayOutputStream()
    // PNG ignores the quality value; a null bitmap writes nothing, so an empty array is returned.
    bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
    return stream.toByteArray()
  }
}
