// Stand-in for the camera library's settings (the host has no camera): the gallery folder its photos go to.
package basecamera.module.cfg;

public class BaseCameraCfg {

    public static String photoDir = "DCIM";
}
