package unnamed;

/**
 * Pairs a contact id with one email address.
 */
public class EmailEntry
{
  private int contactId;
  private String email;
  
  public EmailEntry(int paramInt, String paramString)
  {
    this.contactId = paramInt;
    this.email = paramString;
  }
  
  public int getContactId()
  {
    return this.contactId;
  }
  
  public String getEmail()
  {
    return this.email;
  }
}
