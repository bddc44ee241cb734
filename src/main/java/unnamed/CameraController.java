package unnamed;

/**
 * Controls the camera for a scan.
 */
public interface CameraController {
}
