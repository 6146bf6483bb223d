/*
 * Scans the app-named folder in external storage for recordings and returns them as a list of
 * RecordingInfo objects, built from each file's name, path and media duration.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import destiny.callerscreenid.R;

import java.io.File;
import java.util.ArrayList;

public class RecordingLoader {
	
	private Context context;
	
	public RecordingLoader(Context context) {
		this.context = context;
	}
	

	@SuppressWarnings("deprecation")
	public ArrayList<RecordingInfo> loadRecordings() {
		ArrayList<RecordingInfo> recordings = new ArrayList<RecordingInfo>();
		
		// The folder path is made the same way VoiceRecorder builds its output folder, from the
		// app_name string.
		String path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
				+ context.getString(R.string.app_name);
		File sdFile = new File(path);		
		File[] files = sdFile.listFiles();
		
		// The method returns null, not an empty list, when the folder is missing or cannot be
		// listed.
		if (files == null) {
			return null;
		}

		for (File file : files) {
			if (!file.isDirectory()) {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever ();
				// A file the retriever can't read, or one without a duration, is left out and the
				// scan goes on.
				try {
					retriever.setDataSource(file.getPath());
					String time = retriever.extractMetadata (MediaMetadataRetriever.METADATA_KEY_DURATION);
					retriever.release();
					Log.v("time", time);
					long duration = Long.parseLong(time);
				
					// Only names containing ".mp3", in any case, are added, and only after a
					// duration was read.
					if (file.getName().toLowerCase().contains(".mp3")) {
						recordings.add(new RecordingInfo(file.getName(), file.getPath(), 
								duration));
					}
				} catch (Exception e) {
					// This handler also catches parse failures inside RecordingInfo, so a name in
					// the wrong shape is skipped.
					e.printStackTrace();
				}
			} 
		}

		
		// reverse order
		ArrayList<RecordingInfo> sortedRecords = new ArrayList<RecordingInfo>();
		// The list is built by reversing the order in which listFiles returned the files; it is
		// not sorted by date.
		for(int i = recordings.size() -1; i >= 0; i--) {
			sortedRecords.add(recordings.get(i));
		}
		return sortedRecords;
	}



}
