// Stands in for the backend's payments service: saved cards (MyAccount getStripeCard, addCard,
// SavedCardDelete), the wallet (MyWallet, addWallet), reward history (v4/rewardHistory) and referrals
// (referHistory). Card charges are billing, which is not rebuilt: a top-up is answered unpaid.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.StandInServer.*;

final class Payments {
    static final int CARD_LIMIT = 3;

    static void register() {
        on("MyAccount:getStripeCard", q -> ok(obj("cardDetails", mine("cards", q))));
        on("MyAccount:addCard", q -> {
            String customer = q.p("customer_id");
            if (Store.where("cards", "customer_id", customer).size() >= CARD_LIMIT) return refuse("Card add limit is 3");
            if (Store.find("cards", "stripe_token_id", q.p("stripe_token_id")) != null) return refuse("Card already added");
            Store.list("cards").add(obj("id", String.valueOf(Store.nextId("cards")), "customer_id", customer,
                    "card_brand", q.p("card_brand"), "card_number", q.p("card_number"), "exp_month", q.p("exp_month"),
                    "exp_year", q.p("exp_year"), "stripe_token_id", q.p("stripe_token_id")));
            return ok(obj("message", "Card added successfully"));
        });
        on("MyAccount:SavedCardDelete", q -> {
            JsonObject card = Store.find("cards", "id", q.p("stripeId"));
            if (card == null || !str(card, "customer_id").equals(q.p("customer_id"))) return refuse("Card not found");
            Store.list("cards").remove(card);
            return ok(obj("message", "Card deleted"));
        });
        on("MyAccount:MyWallet", q -> {
            JsonObject customer = Store.find("customers", "id", q.p("customer_id"));
            if (customer == null) return refuse("Customer not found");
            return ok(obj("walletAmount", str(customer, "wallet_amount"), "walletHistory", mine("walletHistory", q)));
        });
        on("MyAccount:addWallet", q -> refuse("Payment declined: card payments are not taken here"));
        on("rewardHistory", q -> ok(obj("rewardHistory", mine("rewardHistory", q))));
        on("MyAccount:referHistory", q -> {
            JsonObject customer = Store.find("customers", "id", q.p("customer_id"));
            if (customer == null) return refuse("Customer not found");
            String code = str(customer, "referral_code");
            return ok(obj("referral_code", code, "referral_link", "https://www.foodorders.example/signup?referral_code=" + code,
                    "referral_message", "Invite a friend: you both earn reward points on their first order.",
                    "referHistory", mine("referrals", q)));
        });
    }

    /** The entries of list(kind) that belong to the customer who asks. */
    static JsonArray mine(String kind, Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject e : Store.where(kind, "customer_id", q.p("customer_id"))) a.add(e);
        return a;
    }
}
