package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

import destiny.callerscreenid.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class VoiceRecorder {
	
	private Date startTime;
	private Calendar calendar = Calendar.getInstance();
	private String fileName = null;
	private String filePath = null;
	MediaRecorder recorder;
	Context context;
	
	public VoiceRecorder(Context context) {
		this.context = context;
	}

	public void stopRecording() {
		if (recorder != null) {
			// stop throws when no audio came in yet, right after start; the recorder is still
			// released below.
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.reset();   // You can reuse the object by going back to setAudioSource() step
			recorder.release(); // Now the object cannot be reused
			recorder = null;
		}
	}
	
	/**
	 * Builds a name RecordingInfo can parse back: callsign_Y-M-D_H-M-S.mp3; a callsign containing
	 * "_" would shift the parts.
	 */
	public void startRecording(String callsign) {
		if (recorder != null) {
			// A previous recorder is released before starting again; it is not stopped first.
			recorder.release(); // Now the object cannot be reused
		}
		
		startTime = new Date(System.currentTimeMillis());
		calendar.setTime(startTime);
		
		
		// Calendar.MONTH is zero-based, hence the +1; fields are not zero-padded, e.g. 9-5-42.
		fileName = callsign + "_" + calendar.get(Calendar.YEAR) + 
				"-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + "_" +
				calendar.get(Calendar.HOUR_OF_DAY) + "-" + calendar.get(Calendar.MINUTE) + "-" + 
				calendar.get(Calendar.SECOND) +  ".mp3";
		
	      // The folder is created on demand so setOutputFile has a parent directory; mkdir makes
	      // only one level.
	      File root = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), context.getString(R.string.app_name));
	            if (!root.exists()) {
	                root.mkdir();
	            }


		filePath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
				+ context.getString(R.string.app_name) + "/" + fileName;
		
		// MediaRecorder setters must follow this order: source, output format, encoder, output
		// file, then prepare and start.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(filePath);
		

		// An IOException from prepare is printed and the recorder released, so a later
		// stopRecording has nothing to stop.
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

}
