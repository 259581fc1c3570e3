package data.calls;

import app.flow.ObservableQuery;

import entities.Contact;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ContactDao {
    Object insertContact(Contact contact, Continuation<? super Unit> continuation);

    Flow observeAllContacts(); // Observes all contacts

    Flow observeMyContacts(); // Observes contacts where isMine is true

    Flow observeContactByNumber(String phoneNumber); // Observes contact by phone number

    /**
     * Returns an ObservableQuery, not a Flow. The query string is used as a LIKE pattern on both
     * number and name.
     */
    ObservableQuery searchContacts(String query); // Searches contacts by query

    /**
     * Blocking check that must not run inside a suspending transaction.
     */
    boolean hasContactNamed(String contactName);

}
