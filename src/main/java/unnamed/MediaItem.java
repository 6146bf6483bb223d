package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable media entry; the no-argument constructor leaves every field at its default.
 */
@SuppressWarnings("serial")
public class MediaItem implements Serializable {

	private int count;
	private String uri;
	private long timestamp;
	private String path;
	private String label;
	private String name;
	private boolean enabled;
	private ArrayList<String> tags;
	
	public MediaItem() {
		
	}
	
	/**
	 * tags is stored as given, so later changes to the caller's list show through getTags().
	 */
	public MediaItem(int count,String name, String path,
			ArrayList<String> tags, boolean enabled, String label,long timestamp,String uri) {
		this.label = label;
		this.count = count;
		this.name = name;
		this.path = path;
		this.tags = tags;
		this.enabled = enabled;
		
		this.timestamp = timestamp;
		this.uri = uri;
	}

	public int getCount() {
		return count;
	}
	

	public String getName() {
		return name;
	}
	
	public ArrayList<String> getTags() {
		return tags;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public String getPath() {
		return path;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
