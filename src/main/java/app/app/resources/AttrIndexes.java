/*
 * Holds fixed int data with no behaviour, in two kinds: constants named indexNNN, whose values run
 * from 0 to 61, and arrays named styleableIdsNNN, whose contents are set once when the class
 * initialises. Nothing in the class reads, combines or changes either kind, so callers pick values
 * by name alone. Every non-empty array lists its values in strictly increasing order, which puts
 * any value below 2130903040 ahead of the larger ones. The compiler copies the constants into
 * calling code, while each array is a single shared object that readers reach through the class at
 * run time.
 */
package app.resources;

// Attribute indexes and attribute id arrays for styled attributes
public final class AttrIndexes {
    /**
     * Each indexNNN is a static final int set from a literal, so it is a compile-time constant:
     * javac copies the number into every class that uses it, and a changed value only reaches
     * those classes after they are recompiled as well. Nothing in this class ties a constant to
     * one array; the names follow declaration order only.
     */
    public final static int index001=5;
    public final static int index002=32;
    /**
     * Values repeat across names, 0 here and again at index009, index026 and index045, so two
     * constants that are equal at run time can't be told apart; only the name used at the call
     * site records which position was meant.
     */
    public final static int index003=0;
    public final static int index004=5;
    /**
     * Values do not rise with the name, 41 here against 6 at index006, because several runs that
     * each climb by one are interleaved; one such run is 32, 33, 34, 35, 36 at index002, index007,
     * index012, index017 and index022.
     */
    public final static int index005=41;
    public final static int index006=6;
    public final static int index007=33;
    /**
     * Part of another run: index003 is 0, this is 1, then index013, index018 and index023 give 2,
     * 3 and 4, so near the top of the list this run gains one at every fifth name.
     */
    public final static int index008=1;
    public final static int index009=0;
    public final static int index010=6;
    public final static int index011=42;
    public final static int index012=34;
    public final static int index013=2;
    public final static int index014=1;
    public final static int index015=7;
    public final static int index016=43;
    public final static int index017=35;
    public final static int index018=3;
    public final static int index019=2;
    public final static int index020=8;
    public final static int index021=44;
    public final static int index022=36;
    public final static int index023=4;
    public final static int index024=9;
    public final static int index025=45;
    public final static int index026=0;
    public final static int index027=38;
    public final static int index028=5;
    public final static int index029=10;
    public final static int index030=46;
    public final static int index031=1;
    public final static int index032=39;
    public final static int index033=6;
    public final static int index034=12;
    public final static int index035=47;
    public final static int index036=2;
    public final static int index037=40;
    public final static int index038=7;
    public final static int index039=14;
    public final static int index040=48;
    public final static int index041=3;
    public final static int index042=8;
    public final static int index043=49;
    public final static int index044=4;
    public final static int index045=0;
    public final static int index046=9;
    /**
     * A position p works on an array a only when 0 <= p < a.length; this 0 fits every array except
     * the empty styleableIds004, where any read throws ArrayIndexOutOfBoundsException.
     */
    public final static int index047=0;
    public final static int index048=50;
    public final static int index049=5;
    public final static int index050=1;
    public final static int index051=10;
    public final static int index052=51;
    public final static int index053=6;
    public final static int index054=2;
    public final static int index055=11;
    public final static int index056=0;
    public final static int index057=54;
    public final static int index058=7;
    public final static int index059=3;
    public final static int index060=12;
    public final static int index061=1;
    public final static int index062=55;
    public final static int index063=8;
    public final static int index064=4;
    public final static int index065=13;
    public final static int index066=2;
    public final static int index067=56;
    public final static int index068=9;
    public final static int index069=5;
    public final static int index070=14;
    public final static int index071=0;
    public final static int index072=3;
    public final static int index073=57;
    public final static int index074=10;
    public final static int index075=6;
    public final static int index076=15;
    public final static int index077=4;
    public final static int index078=58;
    public final static int index079=11;
    public final static int index080=16;
    public final static int index081=5;
    public final static int index082=59;
    public final static int index083=19;
    public final static int index084=0;
    public final static int index085=6;
    public final static int index086=60;
    public final static int index087=0;
    public final static int index088=20;
    public final static int index089=1;
    public final static int index090=7;
    /**
     * At 61 this is the largest value among the constants, and it reaches only arrays with at
     * least 62 entries; of the arrays here only styleableIds018, with 125 entries, and
     * styleableIds087, with 62 entries, are that long, and 61 is the last valid position of
     * styleableIds087.
     */
    public final static int index091=61;
    public final static int index092=1;
    public final static int index093=2;
    public final static int index094=8;
    public final static int index095=0;
    public final static int index096=3;
    public final static int index097=9;
    public final static int index098=0;
    public final static int index099=1;
    public final static int index100=1;
    public final static int index101=4;
    public final static int index102=10;
    public final static int index103=1;
    public final static int index104=2;
    public final static int index105=2;
    public final static int index106=5;
    public final static int index107=11;
    public final static int index108=2;
    public final static int index109=3;
    public final static int index110=3;
    public final static int index111=6;
    public final static int index112=12;
    public final static int index113=4;
    public final static int index114=4;
    public final static int index115=7;
    public final static int index116=13;
    public final static int index117=5;
    public final static int index118=5;
    public final static int index119=8;
    public final static int index120=14;
    public final static int index121=6;
    public final static int index122=6;
    public final static int index123=9;
    public final static int index124=15;
    public final static int index125=7;
    public final static int index126=0;
    public final static int index127=7;
    public final static int index128=16;
    public final static int index129=8;
    public final static int index130=1;
    public final static int index131=8;
    public final static int index132=17;
    public final static int index133=9;
    public final static int index134=18;
    public final static int index135=10;
    /**
     * A run restarts at 0 here and climbs through index140, index144, index149 and index154 to 4,
     * so a constant's value can't be worked out from its name and has to be read from its
     * declaration.
     */
    public final static int index136=0;
    public final static int index137=19;
    public final static int index138=11;
    public final static int index139=0;
    public final static int index140=1;
    public final static int index141=0;
    public final static int index142=20;
    public final static int index143=12;
    public final static int index144=2;
    public final static int index145=1;
    public final static int index146=21;
    public final static int index147=13;
    public final static int index148=0;
    public final static int index149=3;
    public final static int index150=2;
    public final static int index151=22;
    public final static int index152=14;
    public final static int index153=1;
    public final static int index154=4;
    public final static int index155=3;
    public final static int index156=23;
    public final static int index157=15;
    public final static int index158=5;
    public final static int index159=4;
    public final static int index160=24;
    public final static int index161=16;
    public final static int index162=6;
    public final static int index163=5;
    public final static int index164=25;
    public final static int index165=17;
    public final static int index166=7;
    public final static int index167=6;
    public final static int index168=26;
    public final static int index169=18;
    public final static int index170=0;
    public final static int index171=8;
    public final static int index172=7;
    public final static int index173=27;
    public final static int index174=0;
    public final static int index175=19;
    public final static int index176=1;
    public final static int index177=9;
    public final static int index178=28;
    public final static int index179=1;
    public final static int index180=20;
    public final static int index181=2;
    public final static int index182=29;
    public final static int index183=21;
    public final static int index184=30;
    public final static int index185=22;
    public final static int index186=0;
    public final static int index187=31;
    public final static int index188=23;
    public final static int index189=1;
    public final static int index190=32;
    public final static int index191=24;
    public final static int index192=33;
    public final static int index193=25;
    public final static int index194=0;
    public final static int index195=34;
    public final static int index196=26;
    public final static int index197=35;
    public final static int index198=0;
    public final static int index199=27;
    public final static int index200=0;
    public final static int index201=0;
    public final static int index202=36;
    public final static int index203=1;
    public final static int index204=28;
    public final static int index205=1;
    public final static int index206=1;
    public final static int index207=37;
    public final static int index208=2;
    public final static int index209=29;
    public final static int index210=2;
    public final static int index211=38;
    public final static int index212=3;
    public final static int index213=30;
    public final static int index214=0;
    public final static int index215=0;
    public final static int index216=3;
    public final static int index217=39;
    public final static int index218=4;
    public final static int index219=31;
    public final static int index220=1;
    public final static int index221=4;
    /**
     * Last position constant; appending another after it changes no existing value, whereas
     * inserting an entry into an array moves the position of every entry after it.
     */
    public final static int index222=40;
    /**
     * An array initialiser fixes the length at the number of listed values, 29 here, so positions
     * 0 through 28 are valid and a read at 29 or beyond throws ArrayIndexOutOfBoundsException.
     */
    public final static int[] styleableIds001={2130903101, 2130903108, 2130903109, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261,
            2130903262, 2130903298, 2130903314, 2130903315, 2130903338, 2130903421, 2130903427, 2130903433,
            2130903434, 2130903437, 2130903449, 2130903462, 2130903568, 2130903635, 2130903680, 2130903688,
            2130903689, 2130903767, 2130903770, 2130903856, 2130903866};
    /**
     * One entry, so only position 0 is valid; the same value also opens styleableIds033 and
     * styleableIds047, at position 0 in each.
     */
    public final static int[] styleableIds002={16842931};
    /**
     * Its single value also sits at position 0 of styleableIds025 and at position 3 of
     * styleableIds090, so a value alone does not show which array it was taken from.
     */
    public final static int[] styleableIds003={16843071};
    /**
     * Zero-length array: length is 0, a for-each loop over it runs no times, and every index, 0
     * included, throws ArrayIndexOutOfBoundsException.
     */
    public final static int[] styleableIds004=new int[0];
    /**
     * The rising order of the entries meets the precondition of Arrays.binarySearch. A new value
     * keeps that order only at its sorted slot, and inserting it there moves each later entry up
     * one place, so a position number that pointed past the slot would then name a different
     * value.
     */
    public final static int[] styleableIds005={2130903101, 2130903108, 2130903209, 2130903421, 2130903770, 2130903866};
    public final static int[] styleableIds006={2130903357, 2130903450};
    public final static int[] styleableIds007={16842994, 2130903155, 2130903156, 2130903557, 2130903558, 2130903632, 2130903730, 2130903732};
    /**
     * styleableIds079 lists the same six values in the same order, but the two initialisers build
     * separate array objects, so == between the two fields is false while Arrays.equals returns
     * true.
     */
    public final static int[] styleableIds008={16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public final static int[] styleableIds009={16842960, 16843161};
    /**
     * Four entries, positions 0 to 3; its first value is the whole of styleableIds080 and the
     * second entry of styleableIds009, so the same value sits at position 0 here and at position 1
     * there.
     */
    public final static int[] styleableIds010={16843161, 16843849, 16843850, 16843851};
    public final static int[] styleableIds011={16842964, 16843919, 16844096, 2130903338, 2130903358, 2130903549, 2130903550, 2130903761};
    public final static int[] styleableIds012={2130903755, 2130903756, 2130903758, 2130903759};
    public final static int[] styleableIds013={2130903547, 2130903548};
    public final static int[] styleableIds014={16843033, 2130903746, 2130903854, 2130903855};
    public final static int[] styleableIds015={16843074, 2130903851, 2130903852, 2130903853};
    public final static int[] styleableIds016={16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public final static int[] styleableIds017={16842804, 2130903095, 2130903096, 2130903097, 2130903098, 2130903099, 2130903322, 2130903323,
            2130903324, 2130903325, 2130903327, 2130903328, 2130903329, 2130903330, 2130903380, 2130903402,
            2130903411, 2130903483, 2130903551, 2130903809, 2130903837};
    /**
     * The longest array, with 125 entries, so valid positions run from 0 to 124; the two values
     * below 2130903040 take positions 0 and 1, and the other 123 follow in rising order.
     */
    public final static int[] styleableIds018={16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
            2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
            2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
            2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
            2130903074, 2130903078, 2130903079, 2130903080, 2130903081, 2130903094, 2130903131, 2130903148,
            2130903149, 2130903150, 2130903151, 2130903152, 2130903158, 2130903159, 2130903171, 2130903178,
            2130903215, 2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221, 2130903228,
            2130903229, 2130903236, 2130903270, 2130903311, 2130903312, 2130903313, 2130903316, 2130903318,
            2130903332, 2130903333, 2130903335, 2130903336, 2130903337, 2130903433, 2130903448, 2130903553,
            2130903554, 2130903555, 2130903556, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563,
            2130903564, 2130903565, 2130903566, 2130903567, 2130903656, 2130903657, 2130903658, 2130903679,
            2130903681, 2130903693, 2130903695, 2130903696, 2130903697, 2130903714, 2130903715, 2130903716,
            2130903717, 2130903743, 2130903744, 2130903777, 2130903820, 2130903822, 2130903823, 2130903824,
            2130903826, 2130903827, 2130903828, 2130903829, 2130903832, 2130903833, 2130903868, 2130903869,
            2130903870, 2130903871, 2130903895, 2130903904, 2130903905, 2130903906, 2130903907, 2130903908,
            2130903909, 2130903910, 2130903911, 2130903912, 2130903913};
    public final static int[] styleableIds019={2130903102, 2130903112, 2130903114, 2130903435, 2130903593, 2130903639, 2130903894};
    public final static int[] styleableIds020={2130903110, 2130903338, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903428,
            2130903650, 2130903652, 2130903653};
    public final static int[] styleableIds021={2130903110, 2130903338, 2130903454, 2130903457, 2130903459, 2130903460, 2130903463, 2130903475,
            2130903476, 2130903477, 2130903482, 2130903600};
    public final static int[] styleableIds022={16843840, 2130903110, 2130903121, 2130903122, 2130903123, 2130903124, 2130903125, 2130903127,
            2130903128, 2130903129, 2130903416, 2130903719, 2130903722};
    public final static int[] styleableIds024={2130903082};
    public final static int[] styleableIds025={16843071, 16843072, 2130903162, 2130903163, 2130903164, 2130903166, 2130903167, 2130903168,
            2130903263, 2130903264, 2130903265, 2130903266, 2130903267};
    /**
     * 41 entries: six values below 2130903040 at positions 0 to 5, then 35 larger ones at
     * positions 6 to 40.
     */
    public final static int[] styleableIds026={16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903174, 2130903175, 2130903176,
            2130903177, 2130903179, 2130903180, 2130903181, 2130903183, 2130903184, 2130903185, 2130903186,
            2130903187, 2130903188, 2130903189, 2130903194, 2130903195, 2130903196, 2130903198, 2130903202,
            2130903203, 2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903349, 2130903426,
            2130903438, 2130903442, 2130903704, 2130903719, 2130903722, 2130903727, 2130903834, 2130903838};
    public final static int[] styleableIds027={2130903173, 2130903190, 2130903191, 2130903192, 2130903718, 2130903733, 2130903734};
    public final static int[] styleableIds028={2130903212, 2130903213, 2130903268, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363,
            2130903364, 2130903365, 2130903596, 2130903709, 2130903711, 2130903762, 2130903856, 2130903857,
            2130903867};
    public final static int[] styleableIds029={2130903491, 2130903492};
    /**
     * Shares its first value with styleableIds044, where it is also at position 0, but the entries
     * after it differ.
     */
    public final static int[] styleableIds030={16843173, 16843551, 2130903083};
    public final static int[] styleableIds031={16843015, 2130903153, 2130903160, 2130903161};
    public final static int[] styleableIds032={2130903479, 2130903760};
    public final static int[] styleableIds033={16842931, 2130903488, 2130903489, 2130903490, 2130903535, 2130903544, 2130903545};
    public final static int[] styleableIds034={2130903091, 2130903092, 2130903115, 2130903214, 2130903326, 2130903415, 2130903742, 2130903841};
    public final static int[] styleableIds035={2130903338, 2130903366, 2130903426, 2130903727, 2130903731};
    public final static int[] styleableIds036={2130903119, 2130903120};
    public final static int[] styleableIds037={16842766, 2130903110, 2130903111, 2130903130, 2130903338, 2130903349, 2130903373, 2130903374,
            2130903426, 2130903436, 2130903595, 2130903686, 2130903704, 2130903719, 2130903722, 2130903727,
            2130903892};
    public final static int[] styleableIds038={2130903119};
    public final static int[] styleableIds039={2130903471, 2130903552};
    public final static int[] styleableIds040={2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409};
    /**
     * Ten entries: five values below 2130903040 at positions 0 to 4 and five larger ones at
     * positions 5 to 9.
     */
    public final static int[] styleableIds041={16844082, 16844083, 16844095, 16844143, 16844144, 2130903401, 2130903410, 2130903411, 2130903412,
            2130903891};
    public final static int[] styleableIds042={16843017, 16843264, 2130903413};
    public final static int[] styleableIds043={16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public final static int[] styleableIds044={16843173, 16844052};
    /**
     * Holds the same three values as the last three entries of styleableIds020, but at positions 0
     * to 2 here and at 8 to 10 there, so one position number can't serve both arrays.
     */
    public final static int[] styleableIds045={2130903650, 2130903652, 2130903653};
    public final static int[] styleableIds046={16842927, 16842948, 16843046, 16843047, 16843048, 2130903315, 2130903317, 2130903599, 2130903726};
    public final static int[] styleableIds047={16842931, 16842996, 16842997, 16843137};
    public final static int[] styleableIds048={16843436, 16843437};
    public final static int[] styleableIds049={2130903103, 2130903104, 2130903105, 2130903106};
    public final static int[] styleableIds050={2130903570, 2130903571, 2130903572, 2130903573, 2130903574};
    /**
     * Its single value is also entry 2 of styleableIds072, behind two smaller values.
     */
    public final static int[] styleableIds051={16843296};
    public final static int[] styleableIds052={16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903110, 2130903111, 2130903277,
            2130903338, 2130903437, 2130903439, 2130903440, 2130903441, 2130903443, 2130903444, 2130903704,
            2130903719, 2130903722, 2130903763, 2130903764};
    public final static int[] styleableIds053={2130903172, 2130903718, 2130903734};
    public final static int[] styleableIds054={16843277, 2130903301, 2130903302, 2130903303, 2130903304, 2130903694, 2130903914, 2130903915,
            2130903916};
    public final static int[] styleableIds055={16843191, 16843192, 16843193, 16843194, 2130903455, 2130903464, 2130903465, 2130903472,
            2130903473, 2130903477};
    public final static int[] styleableIds056={16843237, 2130903165, 2130903174, 2130903176, 2130903704, 2130903719, 2130903722, 2130903757,
            2130903763, 2130903764};
    public final static int[] styleableIds057={2130903160, 2130903893};
    /**
     * Same single value as styleableIds082 and the second entry of styleableIds057; the two
     * one-entry arrays are distinct objects with equal contents.
     */
    public final static int[] styleableIds058={2130903893};
    /**
     * The same two values appear next to each other, in this order, inside styleableIds022,
     * styleableIds026, styleableIds037, styleableIds052, styleableIds056 and styleableIds087, at a
     * different position each time; in styleableIds022, for example, they sit at positions 11 and
     * 12 rather than 0 and 1.
     */
    public final static int[] styleableIds059={2130903719, 2130903722};
    public final static int[] styleableIds060={16844159, 2130903551};
    /**
     * This is styleableIds060 with one smaller value placed in front: 16844159 is at position 0
     * there and at position 1 here, which shows how an insertion moves every later entry by one.
     */
    public final static int[] styleableIds061={16842804, 16844159, 2130903551};
    public final static int[] styleableIds062={16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public final static int[] styleableIds063={16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073, 2130903084, 2130903256,
            2130903443, 2130903444, 2130903640, 2130903725, 2130903873};
    public final static int[] styleableIds064={16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903685, 2130903765};
    public final static int[] styleableIds065={16842964, 16842973, 16843039, 2130903338, 2130903420, 2130903454, 2130903456, 2130903458,
            2130903459, 2130903460, 2130903461, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468,
            2130903469, 2130903470, 2130903474, 2130903477, 2130903600};
    public final static int[] styleableIds066={16843126, 16843465, 2130903647};
    public final static int[] styleableIds067={2130903754};
    public final static int[] styleableIds068={2130903649, 2130903655};
    public final static int[] styleableIds069={16842948, 16842987, 16842993, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379,
            2130903487, 2130903703, 2130903741, 2130903747};
    public final static int[] styleableIds070={2130903451};
    public final static int[] styleableIds071={2130903126};
    public final static int[] styleableIds072={16842970, 16843039, 16843296, 16843364, 2130903202, 2130903249, 2130903306, 2130903417,
            2130903445, 2130903484, 2130903690, 2130903691, 2130903712, 2130903713, 2130903766, 2130903774,
            2130903897};
    public final static int[] styleableIds073={2130903272, 2130903273, 2130903274, 2130903275, 2130903276, 2130903278, 2130903279, 2130903280,
            2130903281, 2130903282};
    /**
     * Its two values are also the last two entries of styleableIds052, at positions 19 and 20, and
     * of styleableIds056, at positions 8 and 9.
     */
    public final static int[] styleableIds074={2130903763, 2130903764};
    public final static int[] styleableIds075={16842788, 16843078, 16843486, 16843487, 2130903418, 2130903419, 2130903480, 2130903481,
            2130903842, 2130903843, 2130903844, 2130903848, 2130903849, 2130903850, 2130903878, 2130903879,
            2130903880, 2130903881};
    public final static int[] styleableIds076={2130903737, 2130903738, 2130903739};
    public final static int[] styleableIds077={16843039, 2130903072, 2130903087, 2130903107, 2130903110, 2130903111, 2130903338, 2130903591};
    public final static int[] styleableIds078={16842930, 16843126, 16843131, 16843362, 2130903680};
    public final static int[] styleableIds079={16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public final static int[] styleableIds080={16843161};
    public final static int[] styleableIds081={16843044, 16843045, 16843074, 2130903729, 2130903745, 2130903775, 2130903776, 2130903778,
            2130903845, 2130903846, 2130903847, 2130903877, 2130903882, 2130903883};
    public final static int[] styleableIds082={2130903893};
    public final static int[] styleableIds083={16842754, 16842994, 16843087};
    public final static int[] styleableIds084={2130903779, 2130903780, 2130903781, 2130903782, 2130903783, 2130903784, 2130903785, 2130903786,
            2130903787, 2130903788, 2130903789, 2130903790, 2130903791, 2130903792, 2130903793, 2130903794,
            2130903795, 2130903796, 2130903797, 2130903798, 2130903799, 2130903800, 2130903802, 2130903803,
            2130903804};
    /**
     * 16 entries: twelve values below 2130903040 at positions 0 to 11, then four larger ones at
     * positions 12 to 15.
     */
    public final static int[] styleableIds085={16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903402, 2130903411, 2130903809, 2130903837};
    public final static int[] styleableIds086={2130903835};
    /**
     * 62 entries, so 61 is its last valid position and 62 is the first position that throws.
     */
    public final static int[] styleableIds087={16842766, 16842906, 16843088, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140,
            2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903283, 2130903284,
            2130903285, 2130903286, 2130903287, 2130903288, 2130903341, 2130903342, 2130903343, 2130903344,
            2130903345, 2130903346, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903355,
            2130903356, 2130903422, 2130903423, 2130903424, 2130903425, 2130903429, 2130903430, 2130903431,
            2130903432, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903674, 2130903675,
            2130903676, 2130903682, 2130903683, 2130903684, 2130903719, 2130903722, 2130903749, 2130903750,
            2130903751, 2130903752, 2130903753, 2130903771, 2130903772, 2130903773};
    public final static int[] styleableIds088={16842804, 2130903347, 2130903348};
    public final static int[] styleableIds089={16842927, 16843072, 2130903154, 2130903210, 2130903211, 2130903257, 2130903258, 2130903259,
            2130903260, 2130903261, 2130903262, 2130903568, 2130903569, 2130903592, 2130903600, 2130903633,
            2130903634, 2130903680, 2130903767, 2130903768, 2130903769, 2130903856, 2130903858, 2130903859,
            2130903860, 2130903861, 2130903862, 2130903863, 2130903864, 2130903865};
    /**
     * Six values below 2130903040 and one above, so the larger value is the last entry, at
     * position 6.
     */
    public final static int[] styleableIds090={16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903110};
    public final static int[] styleableIds091={16842752, 16842970, 2130903651, 2130903654, 2130903839};
    public final static int[] styleableIds092={16842964, 2130903110, 2130903111};
    public final static int[] styleableIds093={16842948};
    /**
     * Last array, with three entries; its first two values also occur elsewhere, since 16842960
     * opens styleableIds009 and 16842994 opens styleableIds007.
     */
    public final static int[] styleableIds094={16842960, 16842994, 16842995};
}
