/*
 * Exposes Ralnevan SDK calls to Lua as static methods on one class. Each method starts an
 * asynchronous SDK request, and its callback reports back by calling Lua function refs through
 * LuaBridge and then releasing them. Results with structure are sent as Lua table-constructor
 * source text built by string concatenation, with escapeLua guarding every quoted field. Several
 * operations chain two SDK calls, looking up an item or transaction and then acting on it, and
 * release refs at whichever step ends the flow. Every call that needs an activity reads the same
 * static MyNativeActivity.mActivity, which Init also hands to Ralnevan.initialize.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import com.ralnevan.global.android.Ralnevan;
import com.ralnevan.global.android.ServerMode;
import com.ralnevan.global.android.bank.Debit;
import com.ralnevan.global.android.bank.Inventory;
import com.ralnevan.global.android.bank.ItemData;
import com.ralnevan.global.android.bank.Transaction;
import com.ralnevan.global.android.data.User;
import com.ralnevan.global.android.lang.CancelableAPIStatus;
import com.ralnevan.global.android.lang.Error;
import com.ralnevan.global.android.lang.SimpleAPIStatus;
import com.ralnevan.global.android.notification.RalnevanNotifications;
import com.ralnevan.global.android.notification.Notification;
import com.ralnevan.global.android.notification.NotificationCenter;
import com.ralnevan.global.android.social.common.Auth;
import com.ralnevan.global.android.social.common.People;
import com.ralnevan.global.android.social.common.Service;
import com.team6.LuaBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Static bridge between Lua and the Ralnevan SDK. The int arguments named Success, Cancel, Failure
 * and so on are Lua function refs. Each SDK callback calls exactly one of them, then passes every
 * ref it was given to the Lua function "UnRef", whatever the outcome. A ref must not be used again
 * after that.
 */
public class dcRalnevan {

    // Escapes a value for use inside a single-quoted Lua string literal
    private static String escapeLua( Object value )
    {
        // String.valueOf turns a null reference into the four characters null, so a missing SDK
        // field reaches Lua as the quoted text 'null' rather than as nil.
        String s = String.valueOf( value );
        // The length is only a starting capacity; each escaped character adds one more, and the
        // builder grows past it as needed.
        StringBuilder sb = new StringBuilder( s.length() );
        for ( int i = 0; i < s.length(); i++ )
        {
            char c = s.charAt( i );
            // Each character that could end the literal or break the source line becomes a
            // backslash escape. For example, O'Brien becomes O\'Brien, so Name = 'O\'Brien' still
            // parses as one string. Double quotes are escaped too, so the result also fits inside
            // a double-quoted literal. Tabs, non-ASCII text and every other character pass through
            // unchanged.
            switch ( c )
            {
                // A lone backslash would start an escape sequence in Lua, so it is doubled to
                // stand for itself.
                case '\\': sb.append( "\\\\" ); break;
                case '\'': sb.append( "\\'" ); break;
                case '"': sb.append( "\\\"" ); break;
                case '\n': sb.append( "\\n" ); break;
                case '\r': sb.append( "\\r" ); break;
                case '\0': sb.append( "\\0" ); break;
                default: sb.append( c );
            }
        }
        return sb.toString();
    }

    //======================
    //
    // Begin RalnevanProxy API
    //
    //======================

    static void Init( float Mode, String AppKey, String AppVersion, String ConsumerKey, String ConsumerSecret )
    {
        // Mode comes from Lua as a float and is truncated to an index into ServerMode's
        // declaration order. Both 1.0 and 1.9 select values()[1]. A value that truncates below
        // zero or past the last constant throws ArrayIndexOutOfBoundsException before initialize
        // runs.
        Ralnevan.initialize(MyNativeActivity.mActivity, ServerMode.values()[(int)Mode], AppKey, AppVersion, ConsumerKey, ConsumerSecret);
    }

    //dcNote: Register a Lua function to be notified when the Ralnevan UI becomes vis/invisible
    static void SetShowUICallback( final int ShowCallback,
                                   final int HideCallback )
    {
        // A new observer is added on every call and none is removed here, so calling this twice
        // makes each visibility change call both pairs of refs. These two refs are never passed to
        // UnRef, because each later notification uses them again.
        RalnevanNotifications.RalnevanUIVisible.addObserver( new NotificationCenter.INotificationCenterCallback()
        {
            @Override
            public void onNotificationReceived(Notification note)
            {
                // The note is cast to the RalnevanUIVisible subtype. A note of any other type
                // reaching this observer would throw ClassCastException before either ref is
                // called.
                boolean Visible = ((RalnevanNotifications.RalnevanUIVisible) note).getVisible();
                if (Visible)
                     LuaBridge.CallFunction( ShowCallback );
                else
                    LuaBridge.CallFunction( HideCallback );
            }
        });
    }

    //======================
    //
    // End RalnevanProxy API
    //
    //======================


    //===================
    //
    // Begin Auth API
    //
    //===================

                //======================
                // Ralnevan::Login
                //
                // Ralnevan::Login
                //======================
    static void Login( String LoginType, final int Success, final int Cancel, final int Failure )
            {
            // Traces in this class go to System.out with an @@@ prefix, which Android routes to
            // logcat.
            System.out.println("@@@ Ralnevan_Login " + LoginType );

            // The SDK takes parameters as two parallel lists matched by position: Keys[0],
            // LOGIN_TYPE, pairs with Values[0], the type string from Lua. A new parameter must be
            // appended to both lists at the same position.
            List<String> Keys = new ArrayList<String>();
            Keys.add( "LOGIN_TYPE" );

            List<String> Values = new ArrayList<String>();
            Values.add( LoginType );

            Service.executeLoginWithParams( MyNativeActivity.mActivity, Keys, Values, new Service.IExecuteLoginWithParamsCallback() {
                @Override
                public void onComplete(CancelableAPIStatus status, Error error) {
                    System.out.println("@@@ Ralnevan_Login delegate");
                    // Three outcomes are handled. Any status other than success or cancel counts
                    // as failure, and Failure receives the error's description text rather than
                    // the error object.
                    if (status == CancelableAPIStatus.success) {
                        LuaBridge.CallFunction(Success);
                    } else if (status == CancelableAPIStatus.cancel) {
                        LuaBridge.CallFunction(Cancel);
                    } else {
                        LuaBridge.CallFunction1(Failure,error.getDescription());
                    }

                    // The releases run after the outcome branch and on every path, so each of the
                    // three refs is freed exactly once per login, including the two that were not
                    // called.
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Cancel ) );
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                }
            } );
        }


    /**
     * Success receives one argument, the verifier string the SDK returns with a successful
     * authorization. Failure receives the error description. Both refs are then released.
     */
    public static void AuthorizeToken( String Token, final int Success, final int Failure )
    {
        Auth.authorizeToken( Token, new Auth.IAuthorizeTokenCallback()
        {
            public void onComplete(SimpleAPIStatus status, Error error, String verifier)
            {
                if (status == SimpleAPIStatus.success)
                {
                    LuaBridge.CallFunction1(Success,verifier);
                }
                else
                {
                    LuaBridge.CallFunction1(Failure,error.getDescription());
                }

                LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
            }
        } );
    }

    //===================
    //
    // End Auth API
    //
    //===================

    //=========================
    //
    // Begin CommonService API
    //
    //==========================

    public static void OpenUserProfile(String UserID)
    {
        // The profile opens only for a user that was found; no Lua refs are involved.
        People.getUser(UserID, new People.IGetUserCallback()
        {
            public void onComplete(SimpleAPIStatus status, Error error, final User user)
            {
                // There is no else branch, so a failed lookup ends silently without a log line or
                // any call back into Lua.
                if (status == SimpleAPIStatus.success)
                {
                    // The User object from the lookup is what opens the profile; the UserID string
                    // is used only for the lookup.
                    Service.openUserProfile(MyNativeActivity.mActivity, user);
                }
            }

        });
    }

             //======================
            // Ralnevan::GetFacebookID
            //
            // Ralnevan::GetFacebookID
            //======================

            static void GetFacebookID( final int Success, final int Failure )
            {
            // Success receives two arguments in this order: the Ralnevan user id, then the Facebook
            // id.
            Service.getFacebookId( new Service.IGetFacebookIdCallback()
            {
                public void onComplete(SimpleAPIStatus status, Error error, String userID, String facebookID)
                {
                    if (status == SimpleAPIStatus.success)
                    {
                        // CallFunction2 delivers the two ids as separate Lua arguments rather than
                        // as one table.
                        LuaBridge.CallFunction2( Success, userID, facebookID );
                    }
                    else
                    {
                        // As in the other two-ref methods, Failure gets a single string argument,
                        // the description, and nothing from the partly filled success values.
                        LuaBridge.CallFunction1( Failure, error.getDescription() );
                    }

                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                }
            } );
        }

        //======================
        // Ralnevan::CheckFacebookStatus
        //
        // Ralnevan::CheckFacebookStatus
        //    a missing accessToken is passed on as an empty string
        //======================
            static void CheckFacebookStatus( final int Success, final int Failure )
            {
            // Unlike getFacebookId, this status check takes the activity as its first argument.
            Service.checkFacebookStatus(MyNativeActivity.mActivity, new Service.ICheckFacebookStatusCallback() {

                @Override
                public void onComplete(SimpleAPIStatus status, Error error, String userID, String facebookID, String accessToken) {
                    if (status == SimpleAPIStatus.success)
                    {

                        System.out.println("@@@ Calling checkfacebookstatus success function");
                        System.out.println("@@@ " + userID);
                        System.out.println("@@@ " + facebookID);
                        String token = "";

                        if (accessToken != null) {
                            token = accessToken;
                        }

                        System.out.println("@@@ " + token);

                        // Success receives three strings: user id, Facebook id, then token. Only
                        // the token gets the null-to-empty substitution; userID and facebookID are
                        // passed exactly as the SDK supplied them.
                        LuaBridge.CallFunction3(Success, userID, facebookID, token);
                    }
                    else
                    {
                        LuaBridge.CallFunction1(Failure,error.getDescription());
                    }

                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                    }
            });

        }

        //======================
        // Ralnevan::GetUserData
        //
        // Ralnevan::GetUserData
        //======================

        static void GetUserData( String UserID, final int Success, final int Failure )
        {
            People.getUser( UserID, new People.IGetUserCallback() {
                public void onComplete(SimpleAPIStatus status, Error error, User user)
                {
                    if (status == SimpleAPIStatus.success)
                    {
                        // The result is Lua source for a table, not a table value. For a user
                        // named Ann, aged 30, who has the app, with About Hi and thumbnail
                        // thumb.png, the text is { Name = 'Ann' ,Age = 30 ,HasApp = true ,About =
                        // 'Hi' ,ThumbnailURL = 'thumb.png' ,}. The trailing separator before the
                        // closing brace is legal in a Lua table constructor.
                        String UserData = "{ ";

                        // Free-text fields are escaped because they sit inside single quotes; an
                        // unescaped apostrophe in a display name would end the literal early and
                        // break the whole table.
                        UserData += "Name = '" + escapeLua( user.getDisplayName() ) + "' ,";
                        // Age and HasApp are left unquoted, so they become a Lua number and
                        // boolean. Boolean.toString yields true or false, which are also Lua's
                        // keywords.
                        UserData += "Age = " + Integer.toString( user.getAge() ) + " ,";
                        UserData += "HasApp = " + Boolean.toString( user.getHasApp() ) + " ,";
                        UserData += "About = '" + escapeLua( user.getAboutMe() ) + "' ,";
                        UserData += "ThumbnailURL = '" + escapeLua( user.getThumbnailUrl() ) + "' ,";

                        UserData += "}";

                        LuaBridge.CallFunction1( Success, UserData );
                    }
                    else
                    {
                        LuaBridge.CallFunction1(Failure,error.getDescription());
                    }

                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                }
            });
        }

        //======================
        // Ralnevan::UpgradeUser
        //
        // Ralnevan::UpgradeUser
        //======================

        static void UpgradeUser( final int Success, final int Cancel, final int Failure )
        {
            // The upgrade always uses the same single parameter pair, UPGRADE_TYPE with facebook;
            // Lua cannot choose another target.
            List< String > Keys = new ArrayList< String >();
            Keys.add( "UPGRADE_TYPE" );

            List< String > Values = new ArrayList< String >();
            Values.add( "facebook" );

            Auth.executeUserUpgradeWithParams(MyNativeActivity.mActivity, Keys, Values, new Auth.IExecuteUserUpgradeWithParamsCallback() {
                public void onComplete(CancelableAPIStatus status, Error error)
                {
                    // The same three-way split as Login applies: success and cancel call their
                    // refs with no arguments, and anything else calls Failure with the
                    // description.
                    if (status == CancelableAPIStatus.success)
                    {
                        LuaBridge.CallFunction( Success );
                    }
                    else if (status == CancelableAPIStatus.cancel)
                    {
                        LuaBridge.CallFunction( Cancel );
                    }
                    else
                    {
                        LuaBridge.CallFunction1(Failure,error.getDescription());
                    }

                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Cancel ) );
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                }
            } );
        }

        //======================
        // Ralnevan::Logout
        // 
        // Ralnevan::Logout
        //======================

        static void Logout( final int Success, final int Failure )
        {
            // Logout has only two outcomes, so there is no Cancel ref to call or release.
            Service.executeLogout( MyNativeActivity.mActivity, new Service.IExecuteLogoutCallback() {
                public void onComplete(SimpleAPIStatus status, Error error)
                {
                    if (status == SimpleAPIStatus.success)
                    {
                        LuaBridge.CallFunction( Success );
                    }
                    else
                    {
                        LuaBridge.CallFunction1(Failure,error.getDescription());
                    }

                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                }
            } );
        }

    //======================
    //
    // End CommonService API
    //
    //======================


    //---------------------------------------------
    //
    // Asynch Service Call (ASC) stuff - Inventory
    //
    //---------------------------------------------

        //======================
        //
        // Ralnevan::GetCurrencyItems
        //
        // Ralnevan::GetCurrencyItems
        //
        //======================

        static void GetCurrencyItems( final int Success, final int Failure )
        {
            Service.getASCItems( new Service.IGetASCItemsCallback() {

                @Override
                public void onComplete(SimpleAPIStatus status, Error error, List<ItemData> Items)
                {
                    if (status == SimpleAPIStatus.success)
                    {
                        // The output is a Lua array of item tables in the order the SDK listed
                        // them. For example, one item produces { { ID = 'gold', Name = 'Gold',
                        // Amount = 5, ... }, }. With zero items the loop never runs, and the
                        // result is { }.
                        String Data = "{ ";

                        for ( int i = 0; i < Items.size(); i++ )
                        {
                            ItemData Item = Items.get( i );

                            Data += "{ ";
                            // The Lua keys differ from the getter names: Amount comes from
                            // getPrice, Description from getLongDescription, LocalPrice from
                            // getOriginPrice, and LocalPriceIcon from getOriginCurrencyLabel.
                            Data += "ID = '" + escapeLua( Item.getId() ) + "', ";
                            Data += "Name = '" + escapeLua( Item.getName() ) + "', ";
                            // Amount, ForCash and LocalPrice are appended unquoted and unescaped,
                            // using Java's string conversion of whatever the getters return. Each
                            // must therefore render as a valid Lua literal, such as a number or
                            // true or false.
                            Data += "Amount = " + Item.getPrice() + ", ";
                            Data += "Description = '" + escapeLua( Item.getLongDescription() ) + "', ";
                            Data += "ImageURL = '" + escapeLua( Item.getImageUrl() ) + "', ";
                            Data += "ForCash = " + Item.getItemForCash() + ", ";
                            Data += "LocalPrice = " + Item.getOriginPrice() + ", ";
                            Data += "LocalPriceLabel = '" + escapeLua( Item.getOriginPriceLabel() ) + "', ";
                            Data += "LocalPriceIcon = '" + escapeLua( Item.getOriginCurrencyLabel() ) + "', ";
                            Data += "}, ";
                        }

                        // This closing brace finishes the outer array opened before the loop; each
                        // item's own brace was already closed inside the loop.
                        Data += "}";

                        LuaBridge.CallFunction1( Success, Data );
                    }
                    else
                    {
                        LuaBridge.CallFunction1(Failure,error.getDescription());
                    }

                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                    LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                }
            });
        }

        //======================
        //
        // Ralnevan::PurchaseCurrencyItem
        //
        // Ralnevan::PurchaseCurrencyItem
        //
        //======================

        static void PurchaseCurrencyItem( String ItemID, final int Success, final int Cancel, final int Failure )
        {
            // This is a two-step flow. The ID is first resolved to an ItemData, because
            // purchaseASCItem takes the item object rather than the ID. The refs are released
            // either in the purchase callback or in the lookup's failure branch, never in both.
            Inventory.getItemForId( ItemID, new Inventory.IGetItemForIdCallback() {

                @Override
                public void onComplete(SimpleAPIStatus status, Error error, ItemData Item) {
                    if (status == SimpleAPIStatus.success) {

                        Service.purchaseASCItem(MyNativeActivity.mActivity, Item, new Service.IPurchaseASCItemCallback() {

                            // These status and error parameters shadow the outer lookup
                            // callback's, so the checks below test the purchase result only.
                            @Override
                            public void onComplete(CancelableAPIStatus status, Error error) {
                                if (status == CancelableAPIStatus.success) {
                                    LuaBridge.CallFunction(Success);
                                } else if (status == CancelableAPIStatus.cancel) {
                                    LuaBridge.CallFunction(Cancel);
                                } else {
                                    LuaBridge.CallFunction1(Failure, error.getDescription());
                                }

                                LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
                                LuaBridge.CallStringFunction1("UnRef", Integer.toString(Cancel));
                                LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
                            }
                        });
                    }
                    else
                    {
                        // A failed lookup has no cancel case and goes to Failure. All three refs
                        // are released here, because the purchase callback that would otherwise
                        // release them is never created.
                        LuaBridge.CallFunction1( Failure, error.getDescription() );
                        LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                        LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Cancel ) );
                        LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                    }
                }
            });
        }

        //======================
        //
        // Ralnevan::getTransaction
        //
        // Ralnevan::getTransaction
        //
        //======================

        static void GetTransaction( String TransactionID, final int Success, final int Failure )
        {
        Debit.getTransaction(TransactionID, new Debit.IGetTransactionCallback() {

            @Override
            public void onComplete(SimpleAPIStatus status, Error error, Transaction transaction) {
                if (status == SimpleAPIStatus.success) {
                    // This builds a one-table Lua source string, for example { ID = 't1',
                    // Published = '...', Updated = '...', }. Published and Updated go through
                    // escapeLua's String.valueOf, so whatever type the getters return arrives as
                    // its string form inside quotes.
                    String Data = "{ ";
                    Data += "ID = '" + escapeLua(transaction.getId()) + "', ";
                    Data += "Published = '" + escapeLua(transaction.getPublished()) + "', ";
                    Data += "Updated = '" + escapeLua(transaction.getUpdated()) + "', ";
                    Data += "}";

                    LuaBridge.CallFunction1(Success, Data);
                } else {
                    LuaBridge.CallFunction1(Failure, error.getDescription());
                }

                LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
                LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
            }
        });
        }

        //======================
        //
        // Ralnevan::AuthTransaction
        //
        // Ralnevan::AuthTransaction
        //
        //======================

        static void AuthTransaction( String TransactionID, final int Success, final int Failure )
        {
            System.out.println("@@@ dcRalnevan::AuthTransaction");
            // The transaction is fetched first because authorizeTransaction takes the Transaction
            // object, not the ID string.
            Debit.getTransaction(TransactionID, new Debit.IGetTransactionCallback() {

                @Override
                public void onComplete(SimpleAPIStatus status, Error error, Transaction transactionobject) {

                    System.out.println("@@@ dcRalnevan::AuthTransaction::getTransaction onComplete");

                    // The fetch outcome decides which branch owns the refs. On success, the
                    // authorize callback releases them; on failure, the else branch below does.
                    if (status == SimpleAPIStatus.success) {

                        System.out.println("@@@ dcRalnevan::AuthTransaction::getTransaction onComplete:: Status Success");

                        // The inner callback's status, error and transaction shadow the outer
                        // names, so every check inside tests the authorization result.
                        Debit.authorizeTransaction(transactionobject, new Debit.IAuthorizeTransactionCallback() {

                            @Override
                            public void onComplete(SimpleAPIStatus status, Error error, Transaction transaction) {

                                System.out.println("@@@ dcRalnevan::AuthTransaction::getTransaction onComplete::Status Success::authorizeTransaction onComplete");

                                if (status == SimpleAPIStatus.success) {

                                    System.out.println("@@@ dcRalnevan::AuthTransaction::getTransaction onComplete::Status Success::authorizeTransaction onComplete:: Status Success");

                                    // The table is built from the Transaction handed to the
                                    // authorize callback, not from transactionobject fetched
                                    // earlier, using the same three-field layout as
                                    // GetTransaction.
                                    String Data = "{ ";
                                    Data += "ID = '" + escapeLua(transaction.getId()) + "', ";
                                    Data += "Published = '" + escapeLua(transaction.getPublished()) + "', ";
                                    Data += "Updated = '" + escapeLua(transaction.getUpdated()) + "', ";
                                    Data += "}";

                                    LuaBridge.CallFunction1(Success, Data);
                                } else {
                                    LuaBridge.CallFunction1(Failure, error.getDescription());
                                }

                                LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
                                LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
                            }
                        });
                    } else {
                        // The fetch failed, so authorization never starts. Failure gets the fetch
                        // error, and both refs are freed here.
                        LuaBridge.CallFunction1(Failure, error.getDescription());
                        LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
                        LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
                    }
                }
            });
        }

        //======================
        //
        // Ralnevan::CancelTransaction
        //
        // Ralnevan::CancelTransaction
        //
        //======================

        static void CancelTransaction( String TransactionID, final int Success, final int Failure )
        {
            Debit.getTransaction(TransactionID, new Debit.IGetTransactionCallback() {

                @Override
                public void onComplete(SimpleAPIStatus status, Error error, Transaction transactionobject) {
                    if (status == SimpleAPIStatus.success) {

                        // This follows the same fetch-then-act pattern as AuthTransaction, with
                        // cancelTransaction as the second step.
                        Debit.cancelTransaction(transactionobject, new Debit.ICancelTransactionCallback() {


                            @Override
                            public void onComplete(SimpleAPIStatus status, Error error, Transaction transaction) {
                                if (status == SimpleAPIStatus.success) {
                                    // Unlike AuthTransaction, Success gets no arguments; the
                                    // Transaction returned by the cancel callback is not read.
                                    LuaBridge.CallFunction(Success);
                                } else {
                                    LuaBridge.CallFunction1(Failure, error.getDescription());
                                }

                                LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                                LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                            }
                        } );
                    } else {
                        // The lookup failed, so no cancel request is sent. Both refs are released
                        // here, because the inner callback that would release them is never
                        // created.
                        LuaBridge.CallFunction1( Failure, error.getDescription() );
                        LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Success ) );
                        LuaBridge.CallStringFunction1( "UnRef", Integer.toString( Failure ) );
                    }
                }
            });
        }

        //======================
        //
        // Ralnevan::GetBalance
        //
        // Ralnevan::GetBalance
        //
        //======================

        static void GetBalance( final int Success, final int Failure )
        {
        Service.getCurrentBalance(new Service.IGetCurrentBalanceCallback() {
            @Override
            public void onComplete(SimpleAPIStatus status, Error error, String currencyName, String currencyIconUrl, int currencyBalance) {

                // Only the success path reads the three currency values; on failure they are
                // ignored and only the error description is used.
                if (status == SimpleAPIStatus.success) {

                    System.out.println("@@@ Calling getbalance success function");
                    System.out.println("@@@ " + currencyName);
                    System.out.println("@@@ " + currencyIconUrl);
                    System.out.println("@@@ " + Integer.toString(currencyBalance));

                    // All three arguments are passed as strings, so the integer balance reaches
                    // Lua as text in decimal form; for example, 250 arrives as "250".
                    LuaBridge.CallFunction3(Success, currencyName, currencyIconUrl, Integer.toString(currencyBalance));
                } else {
                    LuaBridge.CallFunction1(Failure, error.getDescription());
                }
                LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
                LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
            }
        });
        }

}
