/*
 * Hands the six command-line arguments straight to RegisterDeviceRequest.registerDeviceRequest in
 * the same order; with fewer than six, reading args throws ArrayIndexOutOfBoundsException before
 * any request is made.
 */
import com.ralmevan.musiccharts.api.RegisterDeviceRequest;

/*********************************************************
 * registers one device with the charts API
 * 
 * args: deviceId GCMId systemLanguage model appVersion chartsConfigId
 *********************************************************/
public class RegisterDeviceExample {
	
	public static void main(String[] args) {
		RegisterDeviceRequest.registerDeviceRequest(args[0], args[1], args[2], args[3], args[4], args[5]);
	}
	
}
