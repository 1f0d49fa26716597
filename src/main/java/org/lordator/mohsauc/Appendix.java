/*
 * Builds the appendix content as a map from a section title to its text, creating a new map on
 * each call. AppendixActivity shows the key set as its list, and AppendixDetailActivity looks up
 * the tapped title again and renders the value with Html.fromHtml, so the keys are both the
 * visible titles and the lookup keys. Because a plain HashMap is used, the list order follows the
 * map's iteration order rather than the order of the put calls below.
 */
package org.lordator.mohsauc;

import java.util.HashMap;
import java.util.Map;

public class Appendix {
	/**
	 * Returns a raw Map; callers turn the keys into a String array and call toString on a value,
	 * so every key and value must be a String.
	 */
	static public Map GetAppendix()
	{
		// A new map per call means nothing is cached between the list screen and the detail
		// screen; both see the same content because they rebuild it from these literals.
		Map dictionary = new HashMap();
		
		// Plain text without tags, but the detail screen still renders it as HTML like the other
		// values.
		dictionary.put("Disclaimer", "These appropriate use criteria are intended to guide clinical decision making regarding dermatologic treatment.  Generally, the complexity and severity of a patient&apos;s clinical condition should dictate the selection of appropriate dermatologic procedures or treatments.  The availability of equipment or personnel may influence the selection of appropriate diagnostic or therapeutic procedures or treatments.  Adherence to these criteria will not ensure successful treatment in every situation.  Furthermore, these criteria should not be interpreted as setting a standard of care, or be deemed inclusive of all proper methods of care nor exclusive of other methods of care reasonably directed to obtaining the same results, even for those indications scored as inappropriate.  The ultimate judgment regarding the propriety of any specific diagnostic or therapeutic treatment must be made by the physician and the patient in light of all the circumstances presented by the individual patient, and the known variability and biological behavior of the presenting disease.  These criteria reflect the best available data and expert judgment at the time of development.  The results of future studies may require revisions to these criteria to reflect new data and patient scenarios.");
		// The anchors here become tappable because the detail screen sets LinkMovementMethod on
		// its text view; the h3 headings and br break are rendered by Html.fromHtml.
		dictionary.put("About", "<p>Doe J, Roe R, Smith A, Brown B, Green, C, White D, et al.  AAD/ACMS/ASDSA/ASMS 2012 appropriate use criteria for Mohs micrographic surgery:  A report of the American Academy of Dermatology, American College of Mohs Surgery, American Society for Dermatologic Surgery Association, and the American Society for Mohs Surgery. J Am Acad Dermatol 2012;67(4):531-550.</p>"
						+ "            <p><a href=\"http://www.dermsociety.example/education-and-quality-care/appropriate-use-criteria/mohs-surgery-auc\">http://www.dermsociety.example/education-and-quality-care/appropriate-use-criteria/mohs-surgery-auc</a></p>"
						+ "            <h3>Copyright</h3>"
						+ "            <p> 2012 by the American Academy of Dermatology, Inc. and the American Society for Dermatologic Surgery.</p>"
						+ "            <h3>Contact</h3>"
						+ "            <p>            Phone: 555.010.0199"
						+ "            <br>            Online: <a href=\"http://www.dermsociety.example/contact-us\">support website</a>            </p>");
		// Each numbered point is its own paragraph element, so the rendered text separates them.
		dictionary.put("AUC Assumptions", "<p>1. The Mohs AUC addresses the merits of the Mohs modality alone and not in comparison to other modalities for the presented clinical scenarios.  For each indication, the rating reflects whether Mohs is reasonable for the patient according to the appropriate use definition, not whether Mohs is preferred over another modality.</p>"
						+ "            <p>2. The information contained herein refers to tumors not arising in prior radiated skin (therapeutic radiation in this area of the body), in a traumatic scar, area of osteomyelitis or chronic inflammation/ulceration.  For these tumors, Mohs has been determined be APPROPRIATE in all locations.  Please consult indication #74 in the publication for additional information.</p>"
						+ "            <p>3. A clinical history and physical exam has been completed such that the clinical status of the patient can be assumed to be valid as stated in the indication (e.g. healthy, immunocompromised, etc.), and the patient is determined to be a good candidate for Mohs surgery. </p>"
						+ "            <p>4. Ideally, tumor characteristics are best defined with a biopsy to the deep reticular dermis, if more than a superficial lesion is suspected, as recommended by the National Comprehensive Cancer Center.  </p>"
						+ "            <p>5. Available data demonstrates that initial partial biopsy may misrepresent histopathological findings of final tumor characteristics; the latter findings may supersede those of initial biopsy as the indication for consideration of Mohs.  In addition, if for any reason, based on tumor type/ sub-type, size or location, the lesion can be assigned to more than one indication (e.g., such as coexistence of two subtypes of basal cell carcinoma within the same lesion), it should be classified according to the most aggressive feature.</p>"
						+ "            <p>6. Documentation of clinical tumor border definition may be accomplished by pre-operative photography with the skin stretched to delineate the visible clinical borders a) with or without debulking curettage (using a centimeter ruler or relation of size by another anatomic structure), or b) with possible use of photodynamic therapy (PDT), 5-fluorouracil (5-FU), or other method.  Post-operative photography to document the defect may also be considered, especially for small lesions that have a significant subepithelial component (i.e. tip of the iceberg phenomenon).  It is understood that photographic documentation may not be possible in a small percentage of cases due to technical difficulties.</p>");
		// The img source must equal the name the detail screen's ImageGetter checks; it maps that
		// name to a drawable, and for any other source it returns null.
		dictionary.put("AUC Development", "<p><img src=\"auc-development.png\"></p>" +								
								"<p>Panelists were allowed to consider cost, age, and cosmesis in each clinical scenario to facilitate a rating determination as follows: </p>" +
								"            <p>            a.   Cost may be considered in the appropriate use determination, albeit not explicitly, as a secondary consideration in relationship to clinical benefits once these have been determined for the patient represented in the clinical indication.  By considering" +
								" cost in this manner, the AUC facilitates the clinical care assessment process in the environment of constrained financial resources. </p>" +
								"            <p>b.   In developing the clinical indications, the AHTF recognized that patient age and cosmesis may also impact the clinical decision to utilize Mohs.  Yet, patient age represents a continuum with indistinct categories, and the importance of cosmesis, that is, the aim to return the patient to a near normal appearance, is similarly difficult to strictly categorize based on tumor and/or patient characteristics.</p>");
		// Changing a key renames the list entry and the detail title, since the detail screen uses
		// the passed key as its title and for the lookup; the value looked up must exist, as
		// toString is called on it directly.
		return dictionary;
	}
}
