/*
 * Plain data holder for one app entry: a name, a label, an icon URL and a link URL, each read and
 * written through its own getter and setter, with no checks on the values.
 */
package unnamed;

public class AppItem {
	String name, label, iconUrl, url;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
