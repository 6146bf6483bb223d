/*
 * Serializable contact entry that carries an id, a lookup key, a data id, a display name, an
 * email, a photo URI, an enabled flag and a list of numbers.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable contact entry; the no-argument constructor leaves every field at its default.
 */
@SuppressWarnings("serial")
public class MediaItem implements Serializable {

	private int contactId;
	private String lookupKey;
	private long dataId;
	private String displayName;
	private String email;
	private String photoUri;
	private boolean enabled;
	private ArrayList<String> numbers;
	
	/**
	 * Instances built this way keep a null numbers list until setNumbers is called.
	 */
	public MediaItem() {
		
	}
	
	/**
	 * numbers is stored as given, so later changes to the caller's list show through getNumbers().
	 */
	public MediaItem(int contactId,String photoUri, String displayName,
			ArrayList<String> numbers, boolean enabled, String email,long dataId,String lookupKey) {
		this.email = email;
		this.contactId = contactId;
		this.photoUri = photoUri;
		this.displayName = displayName;
		this.numbers = numbers;
		this.enabled = enabled;
		
		// lookupKey, dataId and enabled are set only here and have no getter in this class.
		this.dataId = dataId;
		this.lookupKey = lookupKey;
	}

	public int getContactId() {
		return contactId;
	}
	

	public String getPhotoUri() {
		return photoUri;
	}
	
	public ArrayList<String> getNumbers() {
		return numbers;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setNumbers(ArrayList<String> numbers) {
		this.numbers = numbers;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

}
