// Stand-in for the camera library's photo-result hub (the host has no camera): callbacks registered for the results of the take-photo screen.
package basecamera.module.cfg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraSateHelper {

    public interface CameraCallback {
        void onTakePhotoSuccess(String path);

        void onTakePhotoFailure(int errorCode);
    }

    private static final CameraSateHelper instance = new CameraSateHelper();
    private final List<CameraCallback> callbacks = new CopyOnWriteArrayList<>();

    public static CameraSateHelper getInstance() {
        return instance;
    }

    public void registerCallback(CameraCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }
}
