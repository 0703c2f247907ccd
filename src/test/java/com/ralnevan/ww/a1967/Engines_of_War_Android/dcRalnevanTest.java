/*
 * Tests dcRalnevan's static calls against the stub platform. @Before fills the in-memory Account
 * with user u1 (not yet signed in), a second user u2, one item, one transaction and a balance.
 * Each test then calls a dcRalnevan method with small integer ids and compares the strings
 * recorded in Engine.calls, which every test expects to start empty. In every expected list the
 * chosen success, cancel or error id comes first, followed by one UnRef entry per id passed, in
 * argument order. After SetShowUICallback, a platform screen adds its two ids: the first when it
 * shows, the second when it closes.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnevan.global.android.Account;
import com.ralnevan.global.android.Ralnevan;
import com.ralnevan.global.android.bank.ItemData;
import com.ralnevan.global.android.bank.Transaction;
import com.ralnevan.global.android.data.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import stubs.engine.Engine;

public class dcRalnevanTest extends AppTest {

	/**
	 * Each of these is the entry that follows a callback for one of the ids 1, 2 and 3, which the
	 * tests pass as their ids.
	 */
	private static final String UNREF_1 = "CallStringFunction1(UnRef, 1)";
	private static final String UNREF_2 = "CallStringFunction1(UnRef, 2)";
	private static final String UNREF_3 = "CallStringFunction1(UnRef, 3)";

	@Before
	public void account() {
		// The apostrophe in the name and the quoted word in About are there to test GetUserData's
		// escaping.
		Account.user = new User("u1", "O'Neil", 30, true, "Says \"hi\"", "http://t/u1.png");
		Account.facebookId = "fb1";
		// u2 exists only in Account.users, so it can be looked up but never signed in; Login signs
		// in u1.
		Account.users.put("u2", new User("u2", "Bea", 25, false, "", "http://t/u2.png"));
		Account.items.add(new ItemData("i1", "Gold", 100, "A bag", "http://i/1.png", true, 0.99, "$0.99", "USD"));
		Account.transactions.put("t1", new Transaction("t1", "2026-01-01", "2026-01-02"));
		Account.currencyName = "Crowns";
		Account.currencyIconUrl = "http://i/crown.png";
		Account.balance = 250;
	}

	/**
	 * Clears Engine.calls after signing in, so that a test's assertions index only its own entries
	 * from 0.
	 */
	private static void signIn() {
		dcRalnevan.Login("facebook", 7, 8, 9);
		Engine.calls.clear();
	}

	@Test
	public void initPicksServerModeByOrdinal() {
		// Init resumes the platform before initializing it. 1.9 must map to ordinal 1 (SANDBOX),
		// so the float is truncated; rounding to 2 would go past the two constants.
		dcRalnevan.Init(1.9f, "key", "1.0", "ck", "cs");
		assertEquals(asList("onResume", "initialize SANDBOX key 1.0 ck cs"), Ralnevan.getInstance().calls);
	}

	@Test
	public void loginShowsItsScreenAndSignsIn() {
		dcRalnevan.SetShowUICallback(5, 6);
		dcRalnevan.Login("facebook", 1, 2, 3);
		// The screen's 5 and 6 come before the success id, because the stub posts the screen
		// before it completes the login.
		assertEquals(asList("CallFunction(5)", "CallFunction(6)", "CallFunction(1)", UNREF_1, UNREF_2, UNREF_3), Engine.calls);
		Engine.calls.clear();

		dcRalnevan.Logout(1, 2);
		// Logout takes two ids, so two UnRef entries follow, and it shows no screen, so 5 and 6 do
		// not appear.
		assertEquals(asList("CallFunction(1)", UNREF_1, UNREF_2), Engine.calls);
	}

	@Test
	public void loginWithNoUserIsCancelled() {
		// With no user the login ends in cancel, id 2. No 5 or 6 appears because this test sets no
		// show callback.
		Account.user = null;
		dcRalnevan.Login("facebook", 1, 2, 3);
		assertEquals(asList("CallFunction(2)", UNREF_1, UNREF_2, UNREF_3), Engine.calls);
	}

	@Test
	public void authorizeTokenNeedsASignedInUser() {
		dcRalnevan.AuthorizeToken("tok", 1, 2);
		assertEquals("CallFunction1(2, No signed-in user to authorize token tok)", Engine.calls.get(0));
		signIn();
		dcRalnevan.AuthorizeToken("tok", 1, 2);
		// The verifier is a hex hash of the token and the user id, so only its shape is checked.
		assertTrue(Engine.calls.get(0), Engine.calls.get(0).matches("CallFunction1\\(1, [0-9a-f]+\\)"));
		assertEquals(asList(UNREF_1, UNREF_2), Engine.calls.subList(1, 3));
	}

	@Test
	public void openUserProfileShowsKnownUsersOnly() {
		dcRalnevan.SetShowUICallback(5, 6);
		// u2 is known, so its profile screen gives 5 and 6. "nobody" adds no entry at all: no
		// screen and no callback.
		dcRalnevan.OpenUserProfile("u2");
		dcRalnevan.OpenUserProfile("nobody");
		assertEquals(asList("CallFunction(5)", "CallFunction(6)"), Engine.calls);
	}

	@Test
	public void facebookIdAndStatusOfTheSignedInUser() {
		signIn();
		dcRalnevan.GetFacebookID(1, 2);
		dcRalnevan.CheckFacebookStatus(1, 2);
		// The third string of CheckFacebookStatus is the token, which is never set here, so
		// nothing follows the last comma.
		assertEquals(asList("CallFunction2(1, u1, fb1)", UNREF_1, UNREF_2, "CallFunction3(1, u1, fb1, )", UNREF_1, UNREF_2), Engine.calls);
		Engine.calls.clear();

		dcRalnevan.Logout(1, 2);
		dcRalnevan.GetFacebookID(1, 2);
		// Logout's three entries fill indexes 0 to 2, so GetFacebookID's error lands at index 3.
		assertEquals("CallFunction1(2, No signed-in user)", Engine.calls.get(3));
	}

	@Test
	public void userDataIsAnEscapedLuaTable() {
		dcRalnevan.GetUserData("u1", 1, 2);
		dcRalnevan.GetUserData("nobody", 1, 2);
		// Inside the single-quoted Lua strings the apostrophe is written \' and each double quote
		// \". Every field, the last one too, ends with " ,".
		assertEquals(asList("CallFunction1(1, { Name = 'O\\'Neil' ,Age = 30 ,HasApp = true ,About = 'Says \\\"hi\\\"' ,ThumbnailURL = 'http://t/u1.png' ,})",
				UNREF_1, UNREF_2, "CallFunction1(2, No user with id nobody)", UNREF_1, UNREF_2), Engine.calls);
	}

	@Test
	public void upgradeUserShowsItsScreen() {
		signIn();
		dcRalnevan.SetShowUICallback(5, 6);
		dcRalnevan.UpgradeUser(1, 2, 3);
		assertEquals(asList("CallFunction(5)", "CallFunction(6)", "CallFunction(1)", UNREF_1, UNREF_2, UNREF_3), Engine.calls);
	}

	@Test
	public void currencyItemsAreOneTableEach() {
		// A second item checks that the tables keep Account.items order and that each table, the
		// last one too, is followed by ", ".
		Account.items.add(new ItemData("i2", "Gems", 500, "A box", "http://i/2.png", false, 4.99, "$4.99", "USD"));
		dcRalnevan.GetCurrencyItems(1, 2);
		assertEquals(asList("CallFunction1(1, { "
				+ "{ ID = 'i1', Name = 'Gold', Amount = 100, Description = 'A bag', ImageURL = 'http://i/1.png', ForCash = true, LocalPrice = 0.99, LocalPriceLabel = '$0.99', LocalPriceIcon = 'USD', }, "
				+ "{ ID = 'i2', Name = 'Gems', Amount = 500, Description = 'A box', ImageURL = 'http://i/2.png', ForCash = false, LocalPrice = 4.99, LocalPriceLabel = '$4.99', LocalPriceIcon = 'USD', }, })",
				UNREF_1, UNREF_2), Engine.calls);
	}

	@Test
	public void purchaseCurrencyItemUnpaidUnknownAndPaid() {
		List<String> unrefs = asList(UNREF_1, UNREF_2, UNREF_3);
		// The purchase is unpaid because Account.paying is unset, so the call ends in cancel, id
		// 2. Id 3 is for errors.
		dcRalnevan.PurchaseCurrencyItem("i1", 1, 2, 3);
		assertEquals("CallFunction(2)", Engine.calls.get(0));
		assertEquals(unrefs, Engine.calls.subList(1, 4));
		Engine.calls.clear();

		dcRalnevan.PurchaseCurrencyItem("nothing", 1, 2, 3);
		assertEquals("CallFunction1(3, No item with id nothing)", Engine.calls.get(0));
		assertEquals(unrefs, Engine.calls.subList(1, 4));
		// A size of 4 shows that an unknown item triggers nothing beyond its error and the three
		// UnRef entries.
		assertEquals(4, Engine.calls.size());
		Engine.calls.clear();

		Account.paying = true;
		dcRalnevan.PurchaseCurrencyItem("i1", 1, 2, 3);
		// The stub also adds the item's 100 to the balance (250 becomes 350), which this test does
		// not check.
		assertEquals(asList("CallFunction(1)", UNREF_1, UNREF_2, UNREF_3), Engine.calls);
	}

	@Test
	public void transactionsAreFetchedAuthorizedAndCancelled() {
		dcRalnevan.GetTransaction("t1", 1, 2);
		dcRalnevan.GetTransaction("t9", 1, 2);
		dcRalnevan.AuthTransaction("t1", 1, 2);
		assertEquals(asList("CallFunction1(1, { ID = 't1', Published = '2026-01-01', Updated = '2026-01-02', })", UNREF_1, UNREF_2,
				"CallFunction1(2, No transaction with id t9)", UNREF_1, UNREF_2,
				"CallFunction1(2, Payment not authorized)", UNREF_1, UNREF_2), Engine.calls);
		Engine.calls.clear();

		Account.paying = true;
		dcRalnevan.AuthTransaction("t1", 1, 2);
		// Authorizing sets Updated to the current time, so only the prefix before that value is
		// compared.
		assertTrue(Engine.calls.get(0), Engine.calls.get(0).startsWith("CallFunction1(1, { ID = 't1', Published = '2026-01-01', Updated = '"));
		Engine.calls.clear();

		dcRalnevan.CancelTransaction("t1", 1, 2);
		dcRalnevan.CancelTransaction("t1", 1, 2);
		// The first cancel removes t1, so the second cancel finds nothing and reports its error on
		// id 2.
		assertEquals(asList("CallFunction(1)", UNREF_1, UNREF_2, "CallFunction1(2, No transaction with id t1)", UNREF_1, UNREF_2), Engine.calls);
	}

	@Test
	public void balanceIsNameIconAndText() {
		dcRalnevan.GetBalance(1, 2);
		assertEquals(asList("CallFunction3(1, Crowns, http://i/crown.png, 250)", UNREF_1, UNREF_2), Engine.calls);
	}
}
