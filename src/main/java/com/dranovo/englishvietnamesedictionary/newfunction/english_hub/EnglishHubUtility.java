/*
 * Builds the list of entries for an English learning hub, each an EnglishHubModel carrying a
 * product SKU, an unlocked flag, a title, an icon resource, a short description and an HTML
 * description. readEnglishHub reads stored purchase state through an InAppPurchasePref made from
 * the given Context. It adds three entries that are always unlocked and two whose flag depends on
 * that state. On every call it also writes three pro SKU strings into static fields that the
 * getters at the end return, so the order of calls decides what those getters see.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.english_hub;

import android.content.Context;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.InAppPurchasePref;

import java.util.ArrayList;

/**
 * Every member is static, so callers use the class directly and all of them share the same SKU
 * fields.
 */
public class EnglishHubUtility {

    /**
     * Titles are public static strings; readEnglishHub passes IDIOMS, WORD_PAIRS, VOCABULARY_LIST,
     * AFFIX_ROOTS and SENTENCE_STRUCTURE as entry titles, so editing one of those renames the
     * matching entry.
     */
    public static String IDIOMS = "Common English Idioms";
    public static String NEWS_RSS = "Reading Practice";
    private static final String news_rss_detail = "Luy\u1ec7n \u0111\u1ecdc v\u00e0 t\u00edch l\u0169y t\u1eeb v\u1ef1ng IELTS, TOEFL, TOEIC th\u00f4ng qua c\u00e1c b\u00e0i b\u00e1o ch\u1ecdn l\u1ecdc";

    private static final String idioms_detail = "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">G\u1ea7n 300 th&agrave;nh ng\u1eef Ti\u1ebfng Anh th&ocirc;ng d\u1ee5ng:</span></h2>" +
            "<p><span style=\"font-size: 14px;\"><strong>English Idioms</strong>: Tuy\u1ec3n t\u1eadp g\u1ea7n&nbsp;<strong>300&nbsp;</strong>th&agrave;nh ng\u1eef th\u01b0\u1eddng xuy&ecirc;n \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng, c&oacute; d\u1ecbch ngh\u0129a Ti\u1ebfng Vi\u1ec7t v&agrave; v&iacute; d\u1ee5 c\u1ee5 th\u1ec3.</span></p>";

    public static String ONLINE_SOURCE = "Online Learning Source";
    private static final String online_source_detail = "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">T\u1ed5ng h\u1ee3p nh\u1eefng ngu\u1ed3n h\u1ecdc Ti\u1ebfng Anh online t\u1ed1t nh\u1ea5t:</span></h2>" +
            "<p><span style=\"font-size: 14px;\"><strong>1.&nbsp;</strong><strong>Reading</strong>: Nh\u1eefng website hay \u0111\u1ec3 luy\u1ec7n k\u0129 n\u0103ng \u0111\u1ecdc nh\u01b0: Engoo, Elllo,...</span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>2.&nbsp;</strong><strong>Podcasts</strong>: BBC 6 minute English, Spotlight,...</span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>3.&nbsp;</strong><strong>Youtube</strong>: Nh\u1eefng k&ecirc;nh Youtube hay v\u1ec1 gi&aacute;o d\u1ee5c, khoa h\u1ecdc, c&ocirc;ng ngh\u1ec7 nh\u01b0: CNBC, TED, CrashCourse,...</span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>4.&nbsp;</strong><strong>News</strong>: T&iacute;ch l\u0169y t\u1eeb v\u1ef1ng IELTS, TOEIC th&ocirc;ng qua c&aacute;c trang b&aacute;o v&agrave; t\u1ea1p ch&iacute; hay v\u1ec1 nhi\u1ec1u l\u0129nh v\u1ef1c kinh t\u1ebf, khoa h\u1ecdc, c&ocirc;ng ngh\u1ec7 nh\u01b0: SciTechDaily, Nature, TheEconomist,...</span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>5.&nbsp;</strong><strong>Live Radio, Talk Shows, Live TV</strong></span></p>";

    public static String BILINGUAL_NEWS = "Bilingual News";
    private static final String bilingual_news_detail = "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">Luy\u1ec7n k\u0129 n\u0103ng \u0111\u1ecdc v&agrave; t&iacute;ch l\u0169y t\u1eeb v\u1ef1ng th&ocirc;ng qua nh\u1eefng b&agrave;i b&aacute;o song ng\u1eef Anh Vi\u1ec7t ch\u1ecdn l\u1ecdc:</span></h2>" +
            "<p><span style=\"font-size: 14px;\"><strong>1. B&aacute;o song ng\u1eef Anh Vi\u1ec7t, c&oacute; t&iacute;ch h\u1ee3p t\u1eeb \u0111i\u1ec3n d\u1ecbch ngay tr&ecirc;n m&agrave;n h&igrave;nh</strong></span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>2. V\u1eeba \u0111\u1ecdc v\u1eeba nghe t\u1eebng \u0111o\u1ea1n Ti\u1ebfng Anh</strong></span></p>" ;

    /**
     * The title is plain text, so the ampersand stays raw here, while the HTML description built
     * for this entry in readEnglishHub writes it as &amp;.
     */
    public static String AFFIX_ROOTS = "Vocabulary Roots & Affix";
    private static final String affix_detail = "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">C&aacute;c ph\u01b0\u01a1ng ph&aacute;p c\u1ea5u t\u1ea1o t\u1eeb trong Ti\u1ebfng Anh:</span></h2>" +
            "<p><span style=\"font-size: 14px;\"><strong>1. Word Root (T\u1eeb G\u1ed1c)</strong></span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>2. Affix (Prefix &amp; Suffix): t</strong>i\u1ec1n t\u1ed1 v&agrave; h\u1eadu t\u1ed1 trong Ti\u1ebfng Anh. Li\u1ec7t k&ecirc; chi ti\u1ebft c&aacute;c ti\u1ec1n t\u1ed1, h\u1eadu t\u1ed1 hay s\u1eed d\u1ee5ng \u0111\u1ec3 c\u1ea5u th&agrave;nh l&ecirc;n danh t\u1eeb, \u0111\u1ed9ng t\u1eeb, t&iacute;nh t\u1eeb.</span></p>" ;

    public static String GRAMMAR = "Grammar";
    private static final String grammar_detail = "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">T\u1ed5ng h\u1ee3p ng\u1eef ph&aacute;p Ti\u1ebfng Anh chi ti\u1ebft:</span></h2>" +
            "<p><span style=\"font-size: 14px;\"><strong>1. T\u1eeb Lo\u1ea1i (Types Of Words): </strong>danh t\u1eeb, \u0111\u1ed9ng t\u1eeb, t&iacute;nh t\u1eeb, tr\u1ea1ng t\u1eeb,...</span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>2. C&aacute;c Lo\u1ea1i C&acirc;u (Types Of Sentences): </strong>c&acirc;u \u0111\u01a1n, c&acirc;u gh&eacute;p, c&acirc;u m\u1ec7nh l\u1ec7nh,...</span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>3. C&aacute;c Lo\u1ea1i Th&igrave; (Types Of Tenses)</strong>: th&igrave; hi\u1ec7n t\u1ea1i, th&igrave; qu&aacute; kh\u1ee9, th&igrave; t\u01b0\u01a1ng lai</span></p>" ;

    public static String IELTS_WRITING_VOCAB = "IELTS Writing Vocabulary";
    private static final String ielts_writing_vocab_detail = "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">T\u1ed5ng h\u1ee3p nh\u1eefng c\u1ea5u tr&uacute;c, t\u1eeb v\u1ef1ng h\u1ecdc thu\u1eadt c\u1ea7n bi\u1ebft \u0111\u1ec3 \u0111\u1ea1t \u0111i\u1ec3m cao trong b&agrave;i thi IELTS Writing: t\u1ed5ng h\u1ee3p th&agrave;nh b\u1ea3ng v\u1edbi gi\u1ea3i ngh\u0129a Ti\u1ebfng Vi\u1ec7t</span></h2>" +
            "<p><span style=\"font-size: 14px;\"><strong>1. IELTS Writing Task 1</strong></span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>2. <strong style=\"box-sizing: border-box; font-weight: 700; color: rgb(65, 65, 65); font-family: sans-serif; font-size: 14px; font-style: normal; font-variant-ligatures: normal; font-variant-caps: normal; letter-spacing: normal; orphans: 2; text-align: left; text-indent: 0px; text-transform: none; white-space: normal; widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; background-color: rgb(255, 255, 255); text-decoration-style: initial; text-decoration-color: initial;\">IELTS Writing Task 2</strong></strong></span></p>" ;

    public static String SENTENCE_STRUCTURE = "English Sentence Structure";
    private static final String structure_detail = "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">T\u1ed5ng h\u1ee3p nh\u1eefng c\u1ea5u tr&uacute;c hay g\u1eb7p trong c&aacute;c b&agrave;i thi Ti\u1ebfng Anh (IELTS, TOEFL, TOEIC):</span></h2>" +
            "<p><span style=\"font-size: 14px;\"><strong>1. C\u1ea5u tr&uacute;c v&agrave; gi\u1ea3i ngh\u0129a r&otilde; r&agrave;ng</strong></span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>2. V&iacute; d\u1ee5 \u0111\u1ea7y \u0111\u1ee7</strong></span></p>" ;

    public static String VOCABULARY_LIST = "Vocabulary List";
    /**
     * Passed as the HTML description of the Vocabulary List entry; nested spans give the count and
     * each exam name its own colour, and &nbsp; keeps the number on the same line as the word
     * after it.
     */
    private static final String vocabulary_list_detail = "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">List of essential English words:</span></h2>" +
            "<p><span style=\"font-size: 14px;\"><strong>1. <span style=\"color: rgb(65, 168, 95);\">3000&nbsp;</span>essential English words</strong></span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>2. Vocabulary for <span style=\"color: rgb(184, 49, 47);\">IELTS</span></strong></span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong>3<span style=\"font-size: 14px;\"><strong>. Vocabulary for </strong></span><span style=\"font-size: 14px; color: rgb(250, 197, 28);\"><strong>TOEFL</strong></span></strong></span></p>" +
            "<p><span style=\"font-size: 14px;\"><strong><span style=\"font-size: 14px;\"><strong>4<span style=\"font-size: 14px;\"><strong>. Vocabulary for </strong></span><span style=\"font-size: 14px; color: rgb(147, 101, 184);\"><strong>TOEIC</strong></span></strong></span></strong></span></p>";

    /**
     * Used as the title of the free second entry built in readEnglishHub, whose descriptions are
     * written inline rather than taken from a field.
     */
    public static String WORD_PAIRS = "Commonly Confused Words";
    private static final String word_pairs_detail = "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">Nh\u1eefng c\u1eb7p t\u1eeb Ti\u1ebfng Anh d\u1ec5 g&acirc;y nh\u1ea7m l\u1eabn:</span></h2>" +
            "<p><span style=\"font-size: 14px;\"><strong>Commonly Confused Words</strong>: T\u1ed5ng h\u1ee3p nh\u1eefng c\u1eb7p t\u1eeb Ti\u1ebfng Anh d\u1ec5 g&acirc;y nh\u1ea7m l\u1eabn, c&oacute; d\u1ecbch ngh\u0129a Ti\u1ebfng Vi\u1ec7t v&agrave; v&iacute; d\u1ee5 c\u1ee5 th\u1ec3.</span></p>";

    /**
     * The three SKU fields start as empty strings and are set only inside readEnglishHub, which
     * writes the same literals on every call, so after the first call their values no longer
     * change.
     */
    private static String sku_pro = "";
    private static String sku_pro_subs = "";
    private static String sku_pro_subs_6_months = "";

    /**
     * Returns a new list on each call, so callers never share or see each other's changes. Entries
     * are added in a fixed order: idioms, commonly confused words and vocabulary list, all
     * unlocked with an empty SKU, then affix and sentence structure, each unlocked only if pro is
     * owned or that item's own SKU is recorded as purchased. Besides building the list it fills
     * the static SKU fields that get_SKU_PRO and the two subscription getters return.
     */
    public static ArrayList<EnglishHubModel> readEnglishHub(Context context) {
        ArrayList<EnglishHubModel> englishHub = new ArrayList<>();

        // Created fresh on each call; its purchase getters are read once per paid entry while the
        // list is built, so the flags are a snapshot and a purchase recorded later shows up only
        // when this method is called again.
        InAppPurchasePref inAppPurchasePref = new InAppPurchasePref(context);

        // This assignment is a side effect of building the list: get_SKU_PRO relies on it by
        // calling this method first, and the subscription getters see these values only after this
        // line has run at least once.
        sku_pro = "ddict_en_en_pro";
        sku_pro_subs = "ddict_en_en_subs_pro";
        sku_pro_subs_6_months = "ddict_en_en_subs_6_months_pro";

        // Open free
        englishHub.add(new EnglishHubModel("",
                true, IDIOMS,
                R.drawable.english_hub_idioms,
                "300 most common English idioms",
                "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">300 most common English idioms:</span></h2>" +
                        "<p><span style=\"font-size: 14px;\"><strong>+ Flash card design</strong></span></p>" +
                        "<p><span style=\"font-size: 14px;\"><strong>+ Meaning of idiom</strong></span></p>" +
                        "<p><span style=\"font-size: 14px;\"><strong>+ Example shows how to use</strong></span></p>" +
                        "<p><br></p>"));

        // Free entry: an empty SKU and a literal true flag, so no purchase lookup is made for it
        // and the empty SKU never reaches getPurchasedStatus.
        englishHub.add(new EnglishHubModel("",
                true, WORD_PAIRS,
                R.drawable.english_hub_word_pairs,
                "Words that sound alike or nearly alike but have different meanings often cause writers trouble",
                "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">Commonly Confused Words:</span></h2>" +
                        "<p><span style=\"font-size: 14px;\"><strong>Words that sound alike or nearly alike but have different meanings often cause writers trouble</strong></span></p>"));

        // Free entry that reuses the vocabulary_list_detail constant as its HTML description
        // instead of an inline string, and takes the english_hub_ielts_writing drawable as its
        // icon.
        englishHub.add(new EnglishHubModel("",
                true, VOCABULARY_LIST,
                R.drawable.english_hub_ielts_writing,
                "List of essential English words",
                vocabulary_list_detail));

        // Purchasable
        englishHub.add(new EnglishHubModel("ddict_en_en_affix",
                inAppPurchasePref.getProPurchased() || inAppPurchasePref.getPurchasedStatus("ddict_en_en_affix"),
                AFFIX_ROOTS,
                R.drawable.english_hub_prefix_suffix,
                "Considering prefixes, suffixes and word roots, which are a useful way to build vocabulary",
                "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">Vocabulary Roots &amp; Affix:</span></h2>" +
                        "<p style=\"font-family: Arial, Helvetica, sans-serif; color: rgb(0, 0, 0); font-size: medium; font-style: normal; font-variant-ligatures: normal; font-variant-caps: normal; font-weight: 400; letter-spacing: normal; orphans: 2; text-align: start; text-indent: 0px; text-transform: none; white-space: normal; widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; text-decoration-style: initial; text-decoration-color: initial;\">Adding affixes to existing words (the base or root) to form new words is common in academic English. Prefixes are added to the front of the base (<span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'><em>like</em></span> =&gt; <em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>dislike</span></em>), whereas suffixes are added to the end of the base (<em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>active</span></em>&nbsp;=&gt;&nbsp;<em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>activate</span></em>). Prefixes usually do not change the class of the base word, but suffixes usually do change the class of the word.</p>" +
                        "<p style=\"font-family: Arial, Helvetica, sans-serif; color: rgb(0, 0, 0); font-size: medium; font-style: normal; font-variant-ligatures: normal; font-variant-caps: normal; font-weight: 400; letter-spacing: normal; orphans: 2; text-align: start; text-indent: 0px; text-transform: none; white-space: normal; widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; text-decoration-style: initial; text-decoration-color: initial;\">The most common prefixes used to form new verbs in academic English are:<span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>&nbsp;</span><em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>re-, dis-, over-, un-, mis-, out-</span></em>. The most common suffixes are: <em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>-ise, -en, -ate, -(i)fy</span></em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>.</span> By far the most common affix in academic English is <em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>-is.</span></em></p>"));

        // Same unlock rule as the affix entry above: getProPurchased() is checked first and,
        // because || short-circuits, getPurchasedStatus runs only when pro is not owned. Example:
        // pro false, affix stored as purchased and structure not gives affix unlocked and this
        // entry locked; pro true unlocks both without reading either item status. The SKU literal
        // appears twice, as the first constructor argument and in the status call, so both copies
        // must change together or the entry would carry one product while being unlocked by
        // another.
        englishHub.add(new EnglishHubModel("ddict_en_en_structure",
                inAppPurchasePref.getProPurchased() || inAppPurchasePref.getPurchasedStatus("ddict_en_en_structure"),
                SENTENCE_STRUCTURE,
                R.drawable.english_hub_english_struture,
                "The most common english sentence structures used in IELTS, TOEFL, TOEIC",
                "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">The most common English Sentence Structures used in IELTS, TOEFL, TOEIC:</span></h2>" +
                        "<div style=\"margin-bottom: 15px; color: rgb(34, 34, 34); font-family: arial, sans-serif; font-size: 16px; font-style: normal; font-variant-ligatures: normal; font-variant-caps: normal; font-weight: 400; letter-spacing: normal; orphans: 2; text-align: left; text-indent: 0px; text-transform: none; white-space: normal; widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; background-color: rgb(255, 255, 255); text-decoration-style: initial; text-decoration-color: initial;\"><strong>Most sentences in English are constructed using one of the following five patterns:</strong></div>" +
                        "<div style=\"padding: 0px 20px; color: rgb(34, 34, 34); font-family: arial, sans-serif; font-size: 16px; font-style: normal; font-variant-ligatures: normal; font-variant-caps: normal; font-weight: 400; letter-spacing: normal; orphans: 2; text-align: left; text-indent: 0px; text-transform: none; white-space: normal; widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; background-color: rgb(255, 255, 255); text-decoration-style: initial; text-decoration-color: initial;\"><ul style=\"border: 0px; margin: 0px; padding: 0px;\">" +
                        "<li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb.</li>" +
                        "<li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb&ndash;Object.</li>" +
                        "<li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb&ndash;Adjective.</li>" +
                        "<li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb&ndash;Adverb.</li>" +
                        "<li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb&ndash;Noun.</li>" +
                        "</ul></div>"));

        // The caller receives five entries, the three free ones first and the two paid ones after,
        // in the order they were added above.
        return englishHub;
    }

    /**
     * Calls readEnglishHub only so the SKU fields are set before reading one; the list it builds
     * is discarded. Each call therefore also constructs an InAppPurchasePref from the context and
     * reads purchase state for both paid entries, so the context must be usable for that.
     */
    public static String get_SKU_PRO(Context context) {
        readEnglishHub(context);
        return sku_pro;
    }

    /**
     * Neither calls readEnglishHub nor uses its context, so it returns whatever the field holds.
     * Example: as the first call in a fresh process it returns an empty string; after
     * get_SKU_PRO(context) or readEnglishHub(context) has run, it returns "ddict_en_en_subs_pro".
     */
    public static String get_SKU_PRO_SUBS(Context context) {
        return sku_pro_subs;
    }

    /**
     * Works like get_SKU_PRO_SUBS: the context is ignored and the result is an empty string until
     * readEnglishHub has run at least once, directly or through get_SKU_PRO, after which it is
     * "ddict_en_en_subs_6_months_pro".
     */
    public static String get_SKU_PRO_SUBS_6_MONTHS(Context context) {
        return sku_pro_subs_6_months;
    }
}
