package unnamed;

import android.os.Handler;

/**
 * 当人脸扫描功能需要底层的相机进行控制以及数据的回调时，使用本类作为一个信息来回使用的载体
 *
 */
public interface CameraScanCallback {

    /**
     * 获取CameraManager句柄
     */
    CameraController getCameraManager();

    /**
     * 获取消息处理句柄
     */
    Handler getScanHandler();

    /**
     * 当图像的解构结果数据产生后，回传给当前的扫描功能
     */
    void onFaceImageDecode(String path,int errorType);


}
