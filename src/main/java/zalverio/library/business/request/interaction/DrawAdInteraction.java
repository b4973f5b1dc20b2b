package zalverio.library.business.request.interaction;

/** The video-ad interaction under the name the draw ads use. */
public class DrawAdInteraction extends zalverio.library.business.ad.interaction.DrawAdInteraction {
}
