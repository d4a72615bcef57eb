/*
 * Maps a numeric language code and a one-based SMS command number to a short canned reply text.
 * There are eighteen static arrays, each holding the same six replies in the same order in one
 * language. getString picks an array by language code, falling back to English. It then turns the
 * command into a zero-based index into that array. A command outside 1 to 6 yields an empty string
 * instead of an exception.
 */
package cn.selnorex.presenter.util;

public class SMSReplyUtil {

	/**
	 * Reference order for every language array: a reply's position is its command number minus
	 * one. Each array holds exactly six entries, which the upper bound of 5 in getString relies
	 * on, so any new reply must be added at the same position in every array.
	 */
	private static String[] enArray = {
			"Sorry, I'm busy, I'll call you back",
			"I'm arriving in a few minutes",
			"That's all good with me!",
			"Please call me back in a few minutes",
			"Sorry, I can't take your call right now",
			"Please send me an email", };

	private static String[] cnArray = {
			"很抱歉，我很忙，我稍候给您回电",
			"我在几分钟后到达",
			"一切顺利！",
			"请在几分钟内回拨给我",
			"很抱歉，我现在无法接听您的电话",
			"请向我发送一封电子邮件" };

	private static String[] twArray = {
			"很抱歉，我很忙，我稍候給您回電",
			"我在幾分鐘後到達",
			"一切順利！",
			"請在幾分鐘內回撥給我",
			"很抱歉，我現在無法接聽您的電話",
			"請向我發送一封電子郵件" };

	private static String[] koArray = {
			"죄송합니다. 통화중입니다. 전화드릴께요.",
			"몇 분 안에 도착합니다.",
			"저는 모든게 좋아요!",
			"몇 분 안에 전화주세요.",
			"죄송합니다. 지금은 전화를 받을 수 없습니다.",
			"이메일을 보내주세요.", };

	private static String[] thArray = {
			"ขอโทษที ฉันยุ่งอยู่ เดี๋ยวโทรกลับนะ",
			"ฉันกำลังจะไปถึงในอีกไม่กี่นาทีนี้",
			"ทั้งหมดนั้นดีสำหรับฉันแล้วล่ะ!",
			"อีกสองสามนาที ช่วยโทรกลับฉันด้วย",
			"ขอโทษที ฉันไม่สามารถรับสายคุณได้ตอนนี้",
			"กรุณาส่งเป็นอีเมลถึงฉัน" };

	private static String[] jaArray = {
			"今忙しいのでかけなおします",
			"数分で着きます",
			"それで大丈夫です！",
			"数分後にかけなおしてください",
			"今電話に出られません",
			"メールを送信してください" };

	/**
	 * The second and third replies share one line here, but the array still has six entries in the
	 * common order.
	 */
	private static String[] esArray = {
			"Disculpa, estoy ocupado yo te devuelvo la llamada",
			"Estoy llegando en unos minutos", "! Es bueno para mi !",
			"Por favor, llámame en unos minutos",
			"Disculpa, no puedo atender tu llamada ahora",
			"Por favor envíame un email" };

	private static String[] frArray = {
			"Désolé je suis occupé, je te rappelle",
			"J'arrive dans quelques minutes",
			"C'est OK pour moi !",
			"Merci de me rappeler dans quelques minutes",
			"Désolé, je ne peux pas prendre votre appel pour le moment",
			"Merci de m'envoyer un email" };

	private static String[] deArray = { "Entschuldigung, ich bin beschäftigt, ich rufe Sie zurück",
			"Ich bin gleich da",
			"Das ist ok für mich",
			"Bitte rufen Sie mich in einigen Minuten zurück",
			"Entschuldigung, ich kann jetzt nicht annehmen",
			"Bitte senden Sie mir eine E-Mail", };

	private static String[] itArray = { "Scusami sono occupato. Ti richiamo",
			"Arrivo in pochi minuti",
			"Tutto ok per me!",
			"Per favore richiamami in pochi minuti",
			"Scusa, non posso prendere la chiamata al momento",
			"Per favore inviami una email" };

	private static String[] plArray = { "Przpraszam, jestem zajęty, oddzwonię",
			"Będę za kilka minut",
			"Dla mnie ok!",
			"Proszę, zadzwoń do mnie za kilka minut",
			"Przepraszam, teraz nie mogę odebrać",
			"Proszę wysłać mi maila." };

	private static String[] ptArray = { "Lamento, estou ocupado, ligo depois",
			"Chego dentro de pouco tempo",
			"Está tudo bem comigo!",
			"Ligue-me daqui a pouco",
			"Lamento, mas não posso atender agora",
			"Envie-me um e-mail" };

	private static String[] ruArray = { "Извините, я занят(а), я перезвоню",
			"Буду через пару минут",
			"Со мной все в порядке!",
			"Перезвоните через несколько минут",
			"Извините, я не могу вам сейчас ответить",
			"Пришлите мне эл. письмо" };

	private static String[] nlArray = { "Sorry, ben bezig, ik bel je terug",
			"Ik ben er over een paar minuten",
			"Dat is oké!",
			"Bel me over een paar minuten terug",
			"Sorry, ik kan je nu niet te woord staan",
			"Stuur me een e-mail" };

	private static String[] saArray = { "آسف، أنا مشغول، سأعاود الاتصال بك",
			"سأصل في غضون دقائق",
			"كل ذلك يناسبني تماماً!",
			"أرجو معاودة الاتصال بعد بضع دقائق",
			"آسف، لا يمكنني استقبال مكالمتك الآن",
			"يرجى إرسال رسالة بريد إلكتروني" };

	private static String[] grArray = { "Συγγνώμη, είμαι απασχολ., θα σας καλέσω εγώ",
			"Φθάνω σε λίγα λεπτά",
			"Συμφωνώ απόλυτα!",
			"Παρακαλώ καλέστε με πάλι σε λίγα λεπτά",
			"Δυστυχώς, δεν μπορώ να πάρω την κλήση σας τώρα",
			"Παρακαλώ στείλτε μου email" };

	private static String[] iwArray = { "סליחה, אני עסוק, אחזור אליך",
			"אני מגיע עוד כמה דקות",
			"זה בסדר גמור מבחינתי!",
			"תחזור/תחזרי אליי עוד כמה דקות",
			"סליחה, אני לא יכול לענות כרגע",
			"שלח לי הודעה בדואל" };

	private static String[] swArray = { "Tyvärr, jag är upptagen, jag ringer dig tillbaka",
			"Jag kommer om några minuter",
			"Det är allt bra med mig!",
			"Ring mig om några minuter",
			"Tyvärr, jag kan inte ringa nu",
			"Vänligen skicka mig ett mail" };

	/**
	 * Language codes 1 to 17 select a translation; any other value, including 0 and negatives,
	 * gives English. smsCommand is one-based, so 1 selects the first reply and 6 the last.
	 */
	public static String getString(int language, byte smsCommand) {

		String[] textArray = null;

		switch (language) {
		// Listing default first does not change matching, since Java only takes it when no case
		// label equals language. Because it assigns English, textArray is set on every path
		// through the switch.
		default:
            textArray = enArray;
			break;
		case 1:
			textArray = cnArray;
			break;
		case 2:
			textArray = twArray;
			break;
		case 3:
			textArray = koArray;
			break;
		case 4:
			textArray = thArray;
			break;
		case 5:
			textArray = jaArray;
			break;
		case 6:
			textArray = esArray;
			break;
		case 7:
			textArray = frArray;
			break;
		case 8:
			textArray = deArray;
			break;
		case 9:
			textArray = itArray;
			break;
		case 10:
			textArray = plArray;
			break;
		case 11:
			textArray = ptArray;
			break;
		case 12:
			textArray = ruArray;
			break;
		case 13:
			textArray = nlArray;
			break;
		case 14:
			textArray = saArray;
			break;
		case 15:
			textArray = grArray;
			break;
		case 16:
			textArray = iwArray;
			break;
		case 17:
			textArray = swArray;
			break;
		}
		// Returned unchanged when the command falls outside the six replies, so callers get ""
		// rather than an ArrayIndexOutOfBoundsException.
		String string = "";
		// The subtraction is done in int and then narrowed to byte. For example, command 3 gives
		// index 2 ("That's all good with me!" in English), and command 0 gives -1. Command -128
		// gives -129, which wraps to 127 as a byte; both of those last two are then rejected by
		// the range check.
		byte index = (byte) (smsCommand - 1);
		// The range 0 to 5 covers exactly the six entries, so command 7 gives index 6 and falls
		// through to the empty string.
		if (textArray != null && index >= 0 && index <= 5){
			string = textArray[index];
		}
		return string;
	}
}
