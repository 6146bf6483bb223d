/*
 * Serializable record of one recording that the constructor splits out of a file name shaped as
 * prefix, date and time joined by underscores. VoiceRecorder creates names in this shape and
 * RecordingLoader passes them in; the getters return the pieces as strings, unconverted.
 */
package unnamed;

import java.io.Serializable;
import java.util.Calendar;

@SuppressWarnings("serial")
public class RecordingInfo implements Serializable {
	
	private String year;
	private String month;
	private String day;
	private String hour;
	private String minute;
	private String prefix;
	private String second;
	private String filePath;
	private long duration;
	
	private Calendar calendar = Calendar.getInstance();

	private String fileName;
	
	// take the filename and extract the details
	// NUMBER_YYYY-MM-DD_HH-MM-SS
	public RecordingInfo(String file, String path, long duration) {
		fileName = file;
		filePath = path;
		this.duration = duration;
		
		// The prefix must hold no underscore, or every later piece shifts. For example,
		// "A_1-2-3_4-5-6.mp3" gives prefix "A", year "1", month "2", day "3", hour "4", minute "5"
		// and second "6.mp3", since the extension stays on the last piece.
		String[] parts = file.split("_");
		prefix = parts[0];
		year = parts[1].split("-")[0] ;
		// A name with fewer pieces makes one of these index lookups throw, and the constructor
		// does not catch it.
		month = parts[1].split("-")[1] ;
		day = parts[1].split("-")[2] ;
		hour = parts[2].split("-")[0] ;
		minute = parts[2].split("-")[1] ;
		second = parts[2].split("-")[2] ;

	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}

	public String getHour() {
		return hour;
	}

	public String getMinute() {
		return minute;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public String getFilePath() {
		return filePath;
	}
	

	
	

}
