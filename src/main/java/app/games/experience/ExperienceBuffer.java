package app.games.experience;

import b.e.a.d.d.l.u.a;

/**
 * Abstract data buffer.
 */
public abstract class ExperienceBuffer extends a {
}
