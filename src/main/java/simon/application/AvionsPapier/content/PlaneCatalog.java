/*
 * Holds a process-wide catalogue of paper planes in static collections, along with each plane's
 * rating and the user's own votes, which are saved through HashPrefs. The static initializer
 * registers each plane through addPlane. addPlane appends the plane to the planes list, indexes it
 * by ID in planesById and, when it carries an inventory item, also indexes it by that item's key
 * in planesByKey. applyRatings receives ratings as a JSON array, writes them onto the matching
 * Airplane objects and saves them as a JSON object under "notes", which restoreRatings later reads
 * back onto the same objects. Votes live in a separate JSON object under "votes", keyed by plane
 * ID, written one plane at a time by saveVote and read by getVote. setSortOrder changes the shared
 * sort field and sorts the shared list in place, so any caller holding the list sees its order
 * change.
 */
package simon.application.AvionsPapier.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.utils.HashPrefs;

/**
 * Catalogue of the planes, with their ratings and the user votes.
 */
public class PlaneCatalog
{

    /**
     * An array of catalogue planes.
     */
    public static List planes = new ArrayList();

    /**
    * A map of planes, by ID.
    */
    public static SparseArray planesById = new SparseArray();

    /**
     * A map of planes by Key.
     */
    public static Map planesByKey = new HashMap();

    /**
     * boolean to know if at least one rating has been loaded.
     */
    public static boolean ratingsLoaded = false;

    // Current sort order
    static Difficulty sortOrder = Difficulty.DIFFICULTY;

    // Registers all the planes of the catalogue.
    static
    {
        // Each registration passes three arrays of equal length, here ten drawables, ten strings
        // and ten ints. In every entry the int array starts at 2 and rises, and the second
        // argument equals the hundreds digit of the ID (1 for 101, 4 for 405).
        addPlane(new Airplane(101,1, R.string.PLANE_NACKAMURA_LOCK, 1, null, "vreolbCmLXw", new int[]{
                 R.drawable.plane1_1,
                 R.drawable.plane1_2,
                 R.drawable.plane1_3,
                 R.drawable.plane1_4,
                 R.drawable.plane1_5,
                 R.drawable.plane1_6,
                 R.drawable.plane1_7,
                 R.drawable.plane1_8,
                 R.drawable.plane1_9,
                 R.drawable.plane1 },
         R.drawable.thumb_plane1,
         new int[]{
                 R.string.H_NACKAMURA_LOCK_1,
                 R.string.H_NACKAMURA_LOCK_2,
                 R.string.H_NACKAMURA_LOCK_3,
                 R.string.H_NACKAMURA_LOCK_4,
                 R.string.H_NACKAMURA_LOCK_5,
                 R.string.H_NACKAMURA_LOCK_6,
                 R.string.H_NACKAMURA_LOCK_7,
                 R.string.H_NACKAMURA_LOCK_8,
                 R.string.H_NACKAMURA_LOCK_9,
                 R.string.H_NACKAMURA_LOCK_10 },
                 new int[]{2,13,27,38,53,57,58,66,75,82}));
        addPlane(new Airplane(102,1, R.string.PLANE_BALCONY_BOMBER, 1, null, "xBdhng124pE", new int[]{
                 R.drawable.plane4_1,
                 R.drawable.plane4_2,
                 R.drawable.plane4_3,
                 R.drawable.plane4_4,
                 R.drawable.plane4_5,
                 R.drawable.plane4_6,
                 R.drawable.plane4 },
         R.drawable.thumb_plane4,
         new int[]{
                 R.string.H_BALCONY_BOMBER_1,
                 R.string.H_BALCONY_BOMBER_2,
                 R.string.H_BALCONY_BOMBER_3,
                 R.string.H_BALCONY_BOMBER_4,
                 R.string.H_BALCONY_BOMBER_5,
                 R.string.H_BALCONY_BOMBER_6,
                 R.string.H_BALCONY_BOMBER_7, },
                new int[]{2,12,25,44,54,64,84}));
        // Registered out of ID order; the list order follows these calls until setSortOrder sorts
        // it.
        addPlane(new Airplane(107,1, R.string.PLANE_BARRACUDA, 1, null, "w0qX281XfUo", new int[]{ 
                 R.drawable.plane25_1,
 		         R.drawable.plane25_2,
                 R.drawable.plane25_3,
                 R.drawable.plane25_4,
                 R.drawable.plane25_5,
                 R.drawable.plane25_6,
                 R.drawable.plane25_7,
                 R.drawable.plane25 },
	     R.drawable.thumb_plane25,
         new int[]{
                 R.string.H_BARRACUDA_1, 
                 R.string.H_BARRACUDA_2, 
                 R.string.H_BARRACUDA_3,
                 R.string.H_BARRACUDA_4,
                 R.string.H_BARRACUDA_5,
                 R.string.H_BARRACUDA_6,
                 R.string.H_BARRACUDA_7, 
                 R.string.H_BARRACUDA_8},
		         new int[]{2,18,36,49,60,75,103,124}));
        // A non-null inventory item makes addPlane also index this plane in planesByKey.
        addPlane(new Airplane(103,1, R.string.PLANE_PHOENIX, 1, Inventory.AIRPLANE_PHOENIX, "kmRLIwtBpBo", new int[]{
                 R.drawable.plane5_1,
                 R.drawable.plane5_2,
                 R.drawable.plane5_3,
                 R.drawable.plane5_4,
                 R.drawable.plane5_5,
                 R.drawable.plane5_6,
                 R.drawable.plane5_7,
                 R.drawable.plane5 },
         R.drawable.thumb_plane5,
         new int[]{
                 R.string.H_PHOENIX_1,
                 R.string.H_PHOENIX_2,
                 R.string.H_PHOENIX_3,
                 R.string.H_PHOENIX_4,
                 R.string.H_PHOENIX_5,
                 R.string.H_PHOENIX_6,
                 R.string.H_PHOENIX_7,
                 R.string.H_PHOENIX_8 },
                 new int[]{2,37,54,68,82,100,123,147}));
        // Of the 26 registrations, 12 carry an inventory item, so planesByKey ends with at most 12
        // entries while planes and planesById hold all 26.
        addPlane(new Airplane(104,1, R.string.PLANE_HICKORY, 2, null, "v51LHG3nm_s", new int[]{ 
                 R.drawable.plane17_1,
                 R.drawable.plane17_2,
                 R.drawable.plane17_3,
                 R.drawable.plane17_4,
                 R.drawable.plane17_5,
                 R.drawable.plane17_6,
                 R.drawable.plane17_7,
                 R.drawable.plane17 },
         R.drawable.thumb_plane17,
         new int[]{
                 R.string.H_HICKORY_1,
                 R.string.H_HICKORY_2,
                 R.string.H_HICKORY_3,
                 R.string.H_HICKORY_4,
                 R.string.H_HICKORY_5,
                 R.string.H_HICKORY_6,
                 R.string.H_HICKORY_7,
                 R.string.H_HICKORY_8 },
                 new int[]{2,15,29,32,60,70,84,110}));
        // The three arrays have fifteen elements each; the int array still rises, with 154, 155
        // and 156 back to back.
        addPlane(new Airplane(105,1, R.string.PLANE_ALBATROSS, 2, Inventory.AIRPLANE_ALBATROSS, "fECvwB_XMx0", new int[]{ 
                 R.drawable.plane3_1,
                 R.drawable.plane3_2,
                 R.drawable.plane3_3,
                 R.drawable.plane3_4,
                 R.drawable.plane3_5,
                 R.drawable.plane3_6,
                 R.drawable.plane3_7,
                 R.drawable.plane3_8,
                 R.drawable.plane3_9,
                 R.drawable.plane3_10,
                 R.drawable.plane3_11,
                 R.drawable.plane3_12,
                 R.drawable.plane3_13,
                 R.drawable.plane3_14,
                 R.drawable.plane3 },
         R.drawable.thumb_plane3,
         new int[]{
                 R.string.H_ALBATROSS_1,
                 R.string.H_ALBATROSS_2,
                 R.string.H_ALBATROSS_3,
                 R.string.H_ALBATROSS_4,
                 R.string.H_ALBATROSS_5,
                 R.string.H_ALBATROSS_6,
                 R.string.H_ALBATROSS_7,
                 R.string.H_ALBATROSS_8,
                 R.string.H_ALBATROSS_9,
                 R.string.H_ALBATROSS_10,
                 R.string.H_ALBATROSS_11,
                 R.string.H_ALBATROSS_12,
                 R.string.H_ALBATROSS_13,
                 R.string.H_ALBATROSS_14,
                 R.string.H_ALBATROSS_15},
                 new int[]{2,32,50,62,76,93,115,133,154,155,156,169,180,190,213}));
        // This entry and the other two whose fourth argument is 3 (205 and 405) all carry an
        // inventory item.
        addPlane(new Airplane(106,1, R.string.PLANE_MANTA_RAY, 3, Inventory.AIRPLANE_MANTARAY, "lfXCITCVR-U", new int[]{ 
                 R.drawable.plane15_1,
                 R.drawable.plane15_2,
                 R.drawable.plane15_3,
                 R.drawable.plane15_4,
                 R.drawable.plane15_5,
                 R.drawable.plane15_6,
                 R.drawable.plane15_7,
                 R.drawable.plane15_8,
                 R.drawable.plane15_9,
                 R.drawable.plane15_10,
                 R.drawable.plane15_11,
                 R.drawable.plane15_12,
                 R.drawable.plane15_13,
                 R.drawable.plane15_14,
                 R.drawable.plane15_15,
                 R.drawable.plane15 },
         R.drawable.thumb_plane15,
         new int[]{
                 R.string.H_MANTA_RAY_1,
                 R.string.H_MANTA_RAY_2,
                 R.string.H_MANTA_RAY_3,
                 R.string.H_MANTA_RAY_4,
                 R.string.H_MANTA_RAY_5,
                 R.string.H_MANTA_RAY_6,
                 R.string.H_MANTA_RAY_7,
                 R.string.H_MANTA_RAY_8,
                 R.string.H_MANTA_RAY_9,
                 R.string.H_MANTA_RAY_10,
                 R.string.H_MANTA_RAY_11,
                 R.string.H_MANTA_RAY_12,
                 R.string.H_MANTA_RAY_13,
                 R.string.H_MANTA_RAY_14,
                 R.string.H_MANTA_RAY_15,
                 R.string.H_MANTA_RAY_16},
                 new int[]{2,24,28,41,59,61,72,75,85,103,113,123,125,134,145,170}));
        // The block whose second argument is 2 begins here, with six elements in each array.
        addPlane(new Airplane(201,2, R.string.PLANE_DART, 1, null, "0FU8RKk1EJc", new int[]{ 
                 R.drawable.plane8_1,
                 R.drawable.plane8_2,
                 R.drawable.plane8_3,
                 R.drawable.plane8_4,
                 R.drawable.plane8_5,
                 R.drawable.plane8 },
         R.drawable.thumb_plane8,
         new int[]{
                 R.string.H_DART_1,
                 R.string.H_DART_2,
                 R.string.H_DART_3,
                 R.string.H_DART_4,
                 R.string.H_DART_5,
                 R.string.H_DART_6 },
                 new int[]{2,15,29,46,54,74}));
        // ID 206 is registered before 202 to 205, so in insertion order it sits second in its
        // block; only setSortOrder reorders the list, and planesById finds the plane by ID either
        // way.
        addPlane(new Airplane(206,2, R.string.PLANE_DRAGON, 1, null, "94NPJDTnzgU", new int[]{ 
                 R.drawable.plane24_1,
                 R.drawable.plane24_2,
                 R.drawable.plane24_3,
                 R.drawable.plane24_4,
                 R.drawable.plane24_5,
                 R.drawable.plane24_6,
                 R.drawable.plane24_7,
                 R.drawable.plane24_8,
                 R.drawable.plane24 },
         R.drawable.thumb_plane24,
         new int[]{
                R.string.H_THE_DRAGON_1,
                R.string.H_THE_DRAGON_2,
                R.string.H_THE_DRAGON_3,
                R.string.H_THE_DRAGON_4,
                R.string.H_THE_DRAGON_5,
                R.string.H_THE_DRAGON_6,                
                R.string.H_THE_DRAGON_7,
                R.string.H_THE_DRAGON_8,
                R.string.H_THE_DRAGON_9 },
                new int[]{2,11,24,48,60,88,99,110,130}));
        addPlane(new Airplane(202,2, R.string.PLANE_HAMMERHEAD, 2, null, "4pLRO8pr280", new int[]{ 
                 R.drawable.plane6_1,
                 R.drawable.plane6_2,
                 R.drawable.plane6_3,
                 R.drawable.plane6_4,
                 R.drawable.plane6_5,
                 R.drawable.plane6_6,
                 R.drawable.plane6_7,
                 R.drawable.plane6_8,
                 R.drawable.plane6_9,
                 R.drawable.plane6_10,
                 R.drawable.plane6 },
         R.drawable.thumb_plane6,
         new int[]{
                 R.string.H_HAMMERHEAD_1,
                 R.string.H_HAMMERHEAD_2,
                 R.string.H_HAMMERHEAD_3,
                 R.string.H_HAMMERHEAD_4,
                 R.string.H_HAMMERHEAD_5,
                 R.string.H_HAMMERHEAD_6,
                 R.string.H_HAMMERHEAD_7,
                 R.string.H_HAMMERHEAD_8,                
                 R.string.H_HAMMERHEAD_9,
                 R.string.H_HAMMERHEAD_10,
                 R.string.H_HAMMERHEAD_11 },
                 new int[]{2,14,29,33,49,65,91,100,127,143,158}));
        addPlane(new Airplane(203,2, R.string.PLANE_MARLIN, 2, Inventory.AIRPLANE_MARLIN, "PrPmEm0Qz9w", new int[]{ 
                 R.drawable.plane9_1,
                 R.drawable.plane9_2,
                 R.drawable.plane9_3,
                 R.drawable.plane9_4,
                 R.drawable.plane9_5,
                 R.drawable.plane9_6,
                 R.drawable.plane9_7,
                 R.drawable.plane9_8,    
                 R.drawable.plane9_9,
                 R.drawable.plane9_10,
                 R.drawable.plane9_11,
                 R.drawable.plane9 },
         R.drawable.thumb_plane9,
         new int[]{
                 R.string.H_MARLIN_1,
                 R.string.H_MARLIN_2,
                 R.string.H_MARLIN_3,
                 R.string.H_MARLIN_4,
                 R.string.H_MARLIN_5,
                 R.string.H_MARLIN_6,
                 R.string.H_MARLIN_7,
                 R.string.H_MARLIN_8,                
                 R.string.H_MARLIN_9,
                 R.string.H_MARLIN_10,
                 R.string.H_MARLIN_11,
                 R.string.H_MARLIN_12 },
                 new int[]{2,14,25,42,49,55,63,90,119,122,130,147}));
        addPlane(new Airplane(204,2, R.string.PLANE_SPEEDER, 2, Inventory.AIRPLANE_SPEEDER, "MQZTGJte7GI", new int[]{ 
                 R.drawable.plane21_1,
                 R.drawable.plane21_2,
                 R.drawable.plane21_3,
                 R.drawable.plane21_4,
                 R.drawable.plane21_5,
                 R.drawable.plane21_6,
                 R.drawable.plane21_7,
                 R.drawable.plane21_8,    
                 R.drawable.plane21 },
         R.drawable.thumb_plane21,
         new int[]{
                 R.string.H_SPEEDER_1,
                 R.string.H_SPEEDER_2,
                 R.string.H_SPEEDER_3,
                 R.string.H_SPEEDER_4,
                 R.string.H_SPEEDER_5,
                 R.string.H_SPEEDER_6,
                 R.string.H_SPEEDER_7,
                 R.string.H_SPEEDER_8,                
                 R.string.H_SPEEDER_9 },
                 new int[]{2,14,26,46,54,60,70,73,145}));
        addPlane(new Airplane(205,2, R.string.PLANE_BOTTLENOSE, 3, Inventory.AIRPLANE_BOTTLENOSE, "JEGEOZ3A_OE", new int[]{ 
                 R.drawable.plane10_1,
                 R.drawable.plane10_2,
                 R.drawable.plane10_3,
                 R.drawable.plane10_4,
                 R.drawable.plane10_5,
                 R.drawable.plane10_6,
                 R.drawable.plane10_7,
                 R.drawable.plane10_8,
                 R.drawable.plane10_9,
                 R.drawable.plane10_10,
                 R.drawable.plane10_11,
                 R.drawable.plane10_12,
                 R.drawable.plane10_13,
                 R.drawable.plane10_14,
                 R.drawable.plane10 },
         R.drawable.thumb_plane10,
         new int[]{
                 R.string.H_BOTTLENOSE_1,
                 R.string.H_BOTTLENOSE_2,
                 R.string.H_BOTTLENOSE_3,
                 R.string.H_BOTTLENOSE_4,
                 R.string.H_BOTTLENOSE_5,
                 R.string.H_BOTTLENOSE_6,
                 R.string.H_BOTTLENOSE_7,
                 R.string.H_BOTTLENOSE_8,
                 R.string.H_BOTTLENOSE_9,
                 R.string.H_BOTTLENOSE_10,
                 R.string.H_BOTTLENOSE_11,
                 R.string.H_BOTTLENOSE_12,
                 R.string.H_BOTTLENOSE_13,
                 R.string.H_BOTTLENOSE_14,
                 R.string.H_BOTTLENOSE_15},
                 new int[]{2,12,35,50,62,88,92,108,131,135,147,160,162,170,181}));
        // The block whose second argument is 3 begins here; 307 is registered between 303 and 304
        // below.
        addPlane(new Airplane(301,3, R.string.PLANE_WIDE_WING, 1, null, "hVKyEgJDluA", new int[]{
                 R.drawable.plane7_1,
                 R.drawable.plane7_2,
                 R.drawable.plane7_3,
                 R.drawable.plane7_4,
                 R.drawable.plane7_5,
                 R.drawable.plane7_6,
                 R.drawable.plane7_7,
                 R.drawable.plane7_8,
                 R.drawable.plane7 },
         R.drawable.thumb_plane7,
         new int[]{
                 R.string.H_WIDE_WING_1,
                 R.string.H_WIDE_WING_2,
                 R.string.H_WIDE_WING_3,
                 R.string.H_WIDE_WING_4,
                 R.string.H_WIDE_WING_5,
                 R.string.H_WIDE_WING_6,
                 R.string.H_WIDE_WING_7,
                 R.string.H_WIDE_WING_8,
                 R.string.H_WIDE_WING_9 },
                 new int[]{2,16,28,49,59,70,75,94,118}));
        addPlane(new Airplane(302,3, R.string.PLANE_CLIPPER, 1, null, "GkRgsHMfFQg", new int[]{
                 R.drawable.plane13_1,
                 R.drawable.plane13_2,
                 R.drawable.plane13_3,
                 R.drawable.plane13_4,
                 R.drawable.plane13_5,
                 R.drawable.plane13_6,
                 R.drawable.plane13_7,
                 R.drawable.plane13_8,
                 R.drawable.plane13 },
         R.drawable.thumb_plane13,
         new int[]{
                 R.string.H_CLIPPER_1,
                 R.string.H_CLIPPER_2,
                 R.string.H_CLIPPER_3,
                 R.string.H_CLIPPER_4,
                 R.string.H_CLIPPER_5,
                 R.string.H_CLIPPER_6,
                 R.string.H_CLIPPER_7,
                 R.string.H_CLIPPER_8,
                 R.string.H_CLIPPER_9 },
                 new int[]{2,14,31,36,38,50,52,60,75}));
        addPlane(new Airplane(303,3, R.string.PLANE_TRIREME, 1, null, "vRFuPqE3o_o", new int[]{
                 R.drawable.plane14_1,
                 R.drawable.plane14_2,
                 R.drawable.plane14_3,
                 R.drawable.plane14_4,
                 R.drawable.plane14_5,
                 R.drawable.plane14_6,
                 R.drawable.plane14_7,
                 R.drawable.plane14 },
         R.drawable.thumb_plane14,
         new int[]{
                 R.string.H_TRIREME_1,
                 R.string.H_TRIREME_2,
                 R.string.H_TRIREME_3,
                 R.string.H_TRIREME_4,
                 R.string.H_TRIREME_5,
                 R.string.H_TRIREME_6,
                 R.string.H_TRIREME_7,
                 R.string.H_TRIREME_8 },
                 new int[]{2,11,30,42,44,54,62,92}));
		// Registered before 304, 305 and 306, so in the unsorted list this plane is fourth in its
		// block.
		addPlane(new Airplane(307,3, R.string.PLANE_REDWOOD, 1, Inventory.AIRPLANE_REDWOOD, "tl99hhn1-co", new int[]{
                R.drawable.plane23_1,
                R.drawable.plane23_2,
                R.drawable.plane23_3,
                R.drawable.plane23_4,
                R.drawable.plane23_5,
                R.drawable.plane23_6,
                R.drawable.plane23_7,
                R.drawable.plane23 },
				R.drawable.thumb_plane13,
                new int[]{
                R.string.H_REDWOOD_1,
                R.string.H_REDWOOD_2,
                R.string.H_REDWOOD_3,
                R.string.H_REDWOOD_4,
                R.string.H_REDWOOD_5,
                R.string.H_REDWOOD_6,
                R.string.H_REDWOOD_7,
                R.string.H_REDWOOD_8 },
				new int[]{2,30,49,65,80,95,118,139}));		
        addPlane(new Airplane(304,3, R.string.PLANE_SEA_GULL, 2, Inventory.AIRPLANE_SEAGULL, "Pp7bAJsWM1k", new int[]{
                 R.drawable.plane11_1,
                 R.drawable.plane11_2,
                 R.drawable.plane11_3,
                 R.drawable.plane11_4,
                 R.drawable.plane11_5,
                 R.drawable.plane11_6,
                 R.drawable.plane11_7,
                 R.drawable.plane11_8,
                 R.drawable.plane11 },
         R.drawable.thumb_plane11,
         new int[]{
                R.string.H_SEA_GULL_1,
                R.string.H_SEA_GULL_2,
                R.string.H_SEA_GULL_3,
                R.string.H_SEA_GULL_4,
                R.string.H_SEA_GULL_5,
                R.string.H_SEA_GULL_6,
                R.string.H_SEA_GULL_7,
                R.string.H_SEA_GULL_8,
                R.string.H_SEA_GULL_9 },
                new int[]{2,57,67,88,115,128,156,160,196}));
        addPlane(new Airplane(305,3, R.string.PLANE_CHEETAH, 2, null, "0xeaPZ1t7Us", new int[]{
                 R.drawable.plane16_1,
                 R.drawable.plane16_2,
                 R.drawable.plane16_3,
                 R.drawable.plane16_4,
                 R.drawable.plane16_5,
                 R.drawable.plane16_6,
                 R.drawable.plane16_7,
                 R.drawable.plane16_8,
                 R.drawable.plane16_9,
                 R.drawable.plane16_10,
                 R.drawable.plane16 },
         R.drawable.thumb_plane16,
         new int[]{
                R.string.H_CHEETAH_1,
                R.string.H_CHEETAH_2,
                R.string.H_CHEETAH_3,
                R.string.H_CHEETAH_4,
                R.string.H_CHEETAH_5,
                R.string.H_CHEETAH_6,
                R.string.H_CHEETAH_7,
                R.string.H_CHEETAH_8,
                R.string.H_CHEETAH_9,
                R.string.H_CHEETAH_10,
                R.string.H_CHEETAH_11},
                new int[]{2,14,36,50,70,87,111,118,125,135,162}));
        addPlane(new Airplane(306,3, R.string.PLANE_KINGFISHER, 2, Inventory.AIRPLANE_KINGFISHER, "Y6bXzDBVyaI", new int[]{
                 R.drawable.plane2_1,
                 R.drawable.plane2_2,
                 R.drawable.plane2_3,
                 R.drawable.plane2_4,
                 R.drawable.plane2_5,
                 R.drawable.plane2_6,
                 R.drawable.plane2_7,
                 R.drawable.plane2_8,
                 R.drawable.plane2_9,
                 R.drawable.plane2 },
         R.drawable.thumb_plane2,
         new int[]{
                R.string.H_KINGFISHER_1,
                R.string.H_KINGFISHER_2,
                R.string.H_KINGFISHER_3,
                R.string.H_KINGFISHER_4,
                R.string.H_KINGFISHER_5,
                R.string.H_KINGFISHER_6,
                R.string.H_KINGFISHER_7,
                R.string.H_KINGFISHER_8,
                R.string.H_KINGFISHER_9,
                R.string.H_KINGFISHER_10},
                new int[]{2,14,33,46,87,90,98,107,115,124}));
        // The block whose second argument is 4 begins here; its last two registrations come as 406
        // and then 405.
        addPlane(new Airplane(401,4, R.string.PLANE_SPACE_SHUTTLE, 1, null, "g7KCkUaKSlY", new int[]{
                 R.drawable.plane12_1,
                 R.drawable.plane12_2,
                 R.drawable.plane12_3,
                 R.drawable.plane12_4,
                 R.drawable.plane12_5,
                 R.drawable.plane12_6,
                 R.drawable.plane12_7,
                 R.drawable.plane12_8,
                 R.drawable.plane12 },
         R.drawable.thumb_plane12,
         new int[]{
                R.string.H_SPACE_SHUTTLE_1,
                R.string.H_SPACE_SHUTTLE_2,
                R.string.H_SPACE_SHUTTLE_3,
                R.string.H_SPACE_SHUTTLE_4,
                R.string.H_SPACE_SHUTTLE_5,
                R.string.H_SPACE_SHUTTLE_6,
                R.string.H_SPACE_SHUTTLE_7,
                R.string.H_SPACE_SHUTTLE_8,
                R.string.H_SPACE_SHUTTLE_9},
                new int[]{2,12,21,32,64,99,104,123,140}));
        addPlane(new Airplane(402,4, R.string.PLANE_WHIRL, 1, null, "LA7XwOl-_P0", new int[]{
                 R.drawable.plane20_1,
                 R.drawable.plane20_2,
                 R.drawable.plane20_3,
                 R.drawable.plane20_4,
                 R.drawable.plane20_5,
                 R.drawable.plane20_6,
                 R.drawable.plane20_7,
                 R.drawable.plane20 },
         R.drawable.thumb_plane20,
         new int[]{
                 R.string.H_WHIRL_1,
                 R.string.H_WHIRL_2,
                 R.string.H_WHIRL_3,
                 R.string.H_WHIRL_4,
                 R.string.H_WHIRL_5,
                 R.string.H_WHIRL_6,
                 R.string.H_WHIRL_7,
                 R.string.H_WHIRL_8},
                 new int[]{2,14,30,35,47,56,88,96}));
        addPlane(new Airplane(403,4, R.string.PLANE_PIPE, 1, Inventory.AIRPLANE_PIPE, "P5xh1NhK3Zw", new int[]{
                 R.drawable.plane18_1,
                 R.drawable.plane18_2,
                 R.drawable.plane18_3,
                 R.drawable.plane18_4,
                 R.drawable.plane18_5,
                 R.drawable.plane18_6,
                 R.drawable.plane18_7,
                 R.drawable.plane18 },
         R.drawable.thumb_plane18,
         new int[]{
                 R.string.H_PIPE_1,
                 R.string.H_PIPE_2,
                 R.string.H_PIPE_3,
                 R.string.H_PIPE_4,
                 R.string.H_PIPE_5,
                 R.string.H_PIPE_6,
                 R.string.H_PIPE_7,
                 R.string.H_PIPE_8},
                 new int[]{2,14,25,33,36,48,59,88}));
        addPlane(new Airplane(404,4, R.string.PLANE_HELICOPTER, 2, Inventory.AIRPLANE_HELICOPTER, "OL5dFAYD_8o", new int[]{
                 R.drawable.plane19_1,
                 R.drawable.plane19_2,
                 R.drawable.plane19_3,
                 R.drawable.plane19_4,
                 R.drawable.plane19_5,
                 R.drawable.plane19_6,
                 R.drawable.plane19 },
         R.drawable.thumb_plane19,
         new int[]{
                 R.string.H_HELICOPTER_1,
                 R.string.H_HELICOPTER_2,
                 R.string.H_HELICOPTER_3,
                 R.string.H_HELICOPTER_4,
                 R.string.H_HELICOPTER_5,
                 R.string.H_HELICOPTER_6,
                 R.string.H_HELICOPTER_7},
                 new int[]{2,13,33,50,83,118,130}));
        // Twelve elements per array; because it is registered before 405, the unsorted list ends
        // with 406 followed by 405.
        addPlane(new Airplane(406,4, R.string.PLANE_WILLOW, 2, null, "PD8K6IHWUec", new int[]{
                R.drawable.plane26_1,
                R.drawable.plane26_2,
                R.drawable.plane26_3,
                R.drawable.plane26_4,
                R.drawable.plane26_5,
                R.drawable.plane26_6,
                R.drawable.plane26_7,
                R.drawable.plane26_8,
                R.drawable.plane26_9,
                R.drawable.plane26_10,
                R.drawable.plane26_11,
                R.drawable.plane26 },
				R.drawable.thumb_plane26,
                new int[]{
                R.string.H_WILLOW_1,
                R.string.H_WILLOW_2,
                R.string.H_WILLOW_3,
                R.string.H_WILLOW_4,
                R.string.H_WILLOW_5,
                R.string.H_WILLOW_6,
                R.string.H_WILLOW_7,
                R.string.H_WILLOW_8,
                R.string.H_WILLOW_9,
                R.string.H_WILLOW_10,
                R.string.H_WILLOW_11,
                R.string.H_WILLOW_12},
				new int[]{2,70,76,86,100,106,132,137,150,160,175,202}));				
        // The largest entry, with 23 elements in each array and int values rising from 2 to 300;
        // as the last registration it ends the unsorted list.
        addPlane(new Airplane(405,4, R.string.PLANE_KETCH, 3, Inventory.AIRPLANE_KETCH, "m8IdhWORzVY", new int[]{
                R.drawable.plane22_1,
                R.drawable.plane22_2,
                R.drawable.plane22_3,
                R.drawable.plane22_4,
                R.drawable.plane22_5,
                R.drawable.plane22_6,
                R.drawable.plane22_7,
                R.drawable.plane22_8,
                R.drawable.plane22_9,
                R.drawable.plane22_10,
                R.drawable.plane22_11,
                R.drawable.plane22_12,
                R.drawable.plane22_13,
                R.drawable.plane22_14,
                R.drawable.plane22_15,
                R.drawable.plane22_16,
                R.drawable.plane22_17,
                R.drawable.plane22_18,
                R.drawable.plane22_19,
                R.drawable.plane22_20,
                R.drawable.plane22_21,
                R.drawable.plane22_22,                
                R.drawable.plane22 },
				 R.drawable.thumb_plane22,
         new int[]{
                 R.string.H_KETCH_1,
                 R.string.H_KETCH_2,
                 R.string.H_KETCH_3,
                 R.string.H_KETCH_4,
                 R.string.H_KETCH_5,
                 R.string.H_KETCH_6,
                 R.string.H_KETCH_7,
                 R.string.H_KETCH_8,
                 R.string.H_KETCH_9,
                 R.string.H_KETCH_10,
                 R.string.H_KETCH_11,
                 R.string.H_KETCH_12,
                 R.string.H_KETCH_13,
                 R.string.H_KETCH_14,
                 R.string.H_KETCH_15,
                 R.string.H_KETCH_16,
                 R.string.H_KETCH_17,
                 R.string.H_KETCH_18,
                 R.string.H_KETCH_19,
                 R.string.H_KETCH_20,
                 R.string.H_KETCH_21,
                 R.string.H_KETCH_22,
                 R.string.H_KETCH_23},
                 new int[]{2,16,48,66,85,90,100,120,138,151,157,170,182,205,221,225,238,245,257,264,275,284,300}));
    }

    /** Returns the user vote for the plane.
     * @param context context.
     * @param planeId plane absolute ID.
     * @return true-votes up
     *         false-votes down
     *         null-no vote stored.
     */
    public static Boolean getVote(Context context, int planeId)
    {
        // Stays null when no stored vote matches, or when anything fails before a match is found.
        Boolean vote = null;
        try
        {
            // Reads the verified "votes" string, a JSON object keyed by plane ID as written by
            // saveVote. A null or unparsable value makes the JSONObject constructor throw, the
            // catch below swallows it, and the method returns null.
            JSONObject json = new JSONObject(HashPrefs.getVerifiedValue("votes", null, context));
            // The keys are scanned one by one and each is compared as an int, so the key "203"
            // matches planeId 203.
            Iterator<String> it = json.keys();
            while(it.hasNext())
            {
                String key = it.next();
                // A key that is not an integer throws NumberFormatException; if it comes before
                // the matching key, the scan stops there and the method returns null.
                int id = Integer.parseInt(key);
                if (planeId == id)
                {
                    // getBoolean also accepts the strings "true" and "false"; any other value
                    // throws, leaving vote null.
                    vote = json.getBoolean(key);
                    // JSON object keys are unique, and saveVote writes them with String.valueOf,
                    // so at most one key matches and the scan can stop here.
                    break;
                }
            }
        }
        catch(Exception e) {}
        // Example: with stored {"101":true,"203":false}, planeId 203 gives false, 101 gives true
        // and 305 gives null.
        return vote;
    }

    /** Return the current sort order
     * @return the current sort order.
     */
    public static Difficulty getSortOrder()
    {
        // Defaults to Difficulty.DIFFICULTY until setSortOrder is called.
        return sortOrder;    
    }

    /**
     * Stores ratings.
     * @param context context.
     */
    public static void saveRatings(Context context)
    {
        // A fresh object is built on each call, so the stored value is a full snapshot of every
        // plane in the list and replaces whatever was stored before.
        JSONObject json = new JSONObject();
        for (Airplane a : (List<Airplane>) planes)
        {
            // Both ID and rating are stored as strings; plane 203 with rating 4.2 becomes
            // "203":"4.2", and restoreRatings turns these back with Integer.parseInt and
            // Float.parseFloat.
            try {json.put(String.valueOf(a.id), String.valueOf(a.rating));}
            catch (JSONException e) {Log.e("","rating",e);}
        }
        // Stored under "notes", the key that restoreRatings reads, so the two names have to stay
        // the same.
        HashPrefs.storeVerified("notes", json.toString(), context);
    }

    /**
     * Stores the vote locally.
     * @param context context.
     * @param planeId plane absolute ID.
     * @param like true if voting up, false otherwise.
     */
    public static void saveVote(Context context, int planeId, boolean like)
    {
        JSONObject json = null;
        // The existing votes are loaded first so that only this plane's entry changes; a null or
        // unparsable stored value leaves json null.
        try {json = new JSONObject(HashPrefs.getVerifiedValue("votes", null, context));}
        catch (Exception e) {}
        // Falling back to an empty object means unreadable stored votes are replaced by an object
        // holding only this vote.
        if (json == null) json = new JSONObject();
        // put replaces any earlier vote for the same plane, so voting again overwrites it:
        // {"203":true} becomes {"203":false} after a down vote.
        try {json.put(String.valueOf(planeId), like);}
        catch (JSONException e) {}
        // The whole object is written back under "votes", the key getVote reads.
        HashPrefs.storeVerified("votes", json.toString(), context);
    }

    /**
     * Adds a plane.
     * @param item plane to add.
     */
    public static void addPlane(Airplane item)
    {
        // The list keeps insertion order until setSortOrder sorts it; the ID and key maps are
        // unaffected by that sort.
        planes.add(item);
        // SparseArray.put replaces a plane already stored under the same ID, while the list would
        // still hold both, so IDs need to be unique for the two to agree.
        planesById.put(item.id, item);

        // Only planes with an inventory item are reachable by key; the others exist only in the
        // list and ID map.
        if (item.inventory != null)
        {
            // Two planes sharing an inventory key would leave only the later one in planesByKey.
            planesByKey.put(item.inventory.key, item);
        }
    }

    /** Sets the current sort order.
     * @param sortOrder the sort order.
     */
    public static void setSortOrder(Difficulty sortOrder)
    {
        // Collections.sort is stable, so planes that compare equal under the new order keep their
        // current relative order, which starts out as registration order.
        PlaneCatalog.sortOrder = sortOrder;
        // Re-sorts the shared planes list right after the field changes, since the ordering of
        // Airplane reads the current sort order; the field must be set first for the sort to see it.
        Collections.sort(planes);
    }

    /**
     * Loads ratings.
     * @param context context.
     */
    public static void restoreRatings(Context context)
    {
        // Reads what saveRatings wrote: a JSON object mapping ID strings to rating strings.
        String s = HashPrefs.getVerifiedValue("notes", null, context);
        // TextUtils.isEmpty covers both null and "", and in either case every rating stays as it
        // is.
        if (!TextUtils.isEmpty(s))
        {
            // One try wraps the whole loop, so the first bad entry (a non-integer key or a
            // non-numeric rating) stops the remaining entries from being applied, unlike
            // applyRatings, which skips only the bad element.
            try
            {
                JSONObject json = new JSONObject(s);
                Iterator<String> it = json.keys();
                while(it.hasNext())
                {
                    String key = it.next();
                    // Keys whose ID is absent from planesById give null and are skipped.
                    Airplane plane = (Airplane)planesById.get(Integer.parseInt(key));
                    if (plane != null)
                    {
                        // Example: "203":"4.2" sets plane 203's rating to 4.2f; ratingsLoaded is
                        // not touched here, since only applyRatings sets it.
                        plane.rating = Float.parseFloat(json.getString(key));
                    }
                }
            }
            catch(Exception e) {Log.e("","retrieveRatings",e);}
        }
    }

    /**
     * Applies the ratings.
     * @param a JSON array of ratings.
     * @param context context.
     */
    public static void applyRatings(JSONArray a, Context context)
    {
        // A null array changes nothing, not even ratingsLoaded, and nothing is saved.
        if (a != null)
        {
            // Set before the loop, so an empty or entirely malformed array still marks ratings as
            // loaded.
            ratingsLoaded = true;
            for (int i=0; i<a.length(); i++)
            {
                // Each element has its own try, so one bad element is logged and skipped while the
                // rest still apply.
                try
                {
                    // optJSONObject gives null for an element that is not a JSON object; the next
                    // line then throws on it and the catch skips the element.
                    JSONObject o = a.optJSONObject(i);
                    // optString returns "" for a missing field, and Integer.parseInt("") throws,
                    // so an element without ID_OBJECT is skipped.
                    int idPlane = Integer.parseInt(o.optString("ID_OBJECT"));
                    int numberVotes = Integer.parseInt(o.optString("NUMBER"));
                    // RATING is parsed from its string form, so "4.2" gives 4.2f, while a value
                    // such as "abc" throws and the element is skipped.
                    float rating = Float.parseFloat(o.optString("RATING"));
                    // Elements naming an ID absent from planesById are ignored.
                    Airplane plane = (Airplane)planesById.get(idPlane);
                    if (plane != null)
                    {
                        // The rating is written onto the shared Airplane instance, so the list and
                        // both maps see it at once.
                        plane.rating = rating;
                    }
                }
                catch(Exception e) {Log.e("","rating",e);}
            }
            // Runs once after the loop, even if every element failed, and saves every plane's
            // rating, including planes missing from the array, under "notes" so restoreRatings can
            // bring them back without the array.
            saveRatings(context);
        }
    }
}
