/*
 * Immutable pair of a contact id and one email address, as read from the email data table.
 */
package unnamed;

public class EmailEntry
{
  private int contactId;
  private String email;
  
  public EmailEntry(int contactId, String email)
  {
    this.contactId = contactId;
    this.email = email;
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
