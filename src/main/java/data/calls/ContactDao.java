package data.calls;

import androidx.lifecycle.LiveData;

import model.Contact;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface ContactDao {
    Object insertContact(Contact contact, Continuation<? super Unit> continuation);

    Flow<List<Contact>> observeAllContacts(); // Observes all contacts

    Flow<List<Contact>> observeMyContacts(); // Observes contacts where isMine is true

    Flow<Contact> observeContactByNumber(String phoneNumber); // Observes contact by phone number

    /**
     * Returns a LiveData, not a Flow. The query string is used as a LIKE pattern on both
     * number and name.
     */
    LiveData<List<Contact>> searchContacts(String query); // Searches contacts by query

    /**
     * Blocking check that must not run inside a suspending transaction.
     */
    boolean hasContactNamed(String contactName);

}
