package callback

/**
 * The screen that SpeechRecognitionListener reports listening and recognised text to.
 */
interface VoiceInputCallback
