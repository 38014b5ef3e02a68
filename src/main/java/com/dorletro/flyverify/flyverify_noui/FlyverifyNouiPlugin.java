/*
 * Forwards Flutter calls on the "flyverify_noui" channel to the FlySDK and FlyVerify libraries.
 * onMethodCall switches on the method name and either replies at once or hands the library an
 * OperationCallback. That callback's onComplete copies result fields into a string-keyed map, and
 * its onFailure turns the VerifyException into a channel error. The handler is set when the engine
 * attaches and cleared when it detaches.
 */
package com.dorletro.flyverify.flyverify_noui;

import android.os.Build;

import androidx.annotation.NonNull;

import cn.fly.FlySDK;
import cn.fly.verify.FlyVerify;
import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.UiElement;
import cn.fly.verify.pure.entity.VerifyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;

public class FlyverifyNouiPlugin implements FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    // The channel name must match the one the Dart side opens, or calls never reach this handler.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flyverify_noui");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
    switch (call.method) {
      case "getPlatformVersion":
        result.success("Android " + android.os.Build.VERSION.RELEASE);
        break;
      case "submitPolicyGrantResult":
        // The Dart side must send isGranted as a bool: the value is unboxed into a primitive, so a
        // missing argument throws instead of defaulting to false.
        boolean isGranted = call.argument("isGranted");
        FlySDK.submitPolicyGrantResult(isGranted);
        result.success(null);
        break;
      case "preVerify":
        // Nothing is replied here; the Result is answered later from whichever callback the
        // library invokes.
        FlyVerify.preVerify(new OperationCallback<PreVerifyResult>() {
          @Override
          public void onComplete(PreVerifyResult data) {
            String securityPhone = data.getSecurityPhone();
            String operator = data.getOperator();
            UiElement element = data.getUiElement();
            String privacyName = element.getPrivacyName();
            String privacyUrl = element.getPrivacyUrl();
            String slogan = element.getSlogan();
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("securityPhone", securityPhone);
            resultMap.put("operator", operator);
            resultMap.put("privacyName", privacyName);
            resultMap.put("privacyUrl", privacyUrl);
            // The slogan is stored under the key "slogn", so Dart code must read that exact key.
            resultMap.put("slogn", slogan);
            result.success(resultMap);
          }

          @Override
          public void onFailure(VerifyException e) {
            int code = e.getCode();
            String msg = e.getMessage();
            // The numeric library code becomes the channel error code as text, for example 42
            // becomes "42"; the exception message fills the message slot and no details are sent.
            result.error("" + code, msg, null);
          }
        });
        break;
      case "mobLogin":
        FlyVerify.verify(new OperationCallback<VerifyResult>() {
          @Override
          public void onComplete(VerifyResult data) {
            String operator = data.getOperator();
            String opToken = data.getOpToken();
            String token = data.getToken();
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("operator", operator);
            // The map keys are lowercase "optoken" and "token", not the camel-case getter names.
            resultMap.put("optoken", opToken);
            resultMap.put("token", token);
            result.success(resultMap);
          }

          @Override
          public void onFailure(VerifyException e) {
            int code = e.getCode();
            String msg = e.getMessage();
            result.error("" + code, msg, null);
          }
        });
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Only the handler is cleared; the channel field keeps its object until the next attach
    // replaces it.
    channel.setMethodCallHandler(null);
  }
}
