// Stands in for slam.syd.ajni.IDCardInfo of the SYD terminal library (shipped with the terminal,
// served by no registry): the holder that IDCardProc.Parse_card_info fills with an ID card's text.
// No caller reads a member, so it carries none.
package slam.syd.ajni;

public class IDCardInfo {
}
