/*
 * Boots the whole application under the errorcontactrest and swagger profiles and checks through
 * MockMvc that /rest paths demand a bearer token with both the scope and the role, while /api
 * paths need none.
 */
package edu.iu.uits.lms.errorcontact.config;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.assertj.MockMvcTester;

@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles({"errorcontactrest", "swagger"})
class ErrorContactRestConfigurationTest {
   @Autowired
   MockMvcTester mvc;

   @BeforeAll
   static void makeIssuerKey() throws Exception {
      // Runs stubs/token once with no arguments and blocks until it exits.
      new ProcessBuilder("stubs/token").start().waitFor();
   }

   @Test
   void restNeedsScopeAndRoleWhileApiIsOpen() throws Exception {
      // Without a token the request is rejected before any handler is looked up.
      assertThat(mvc.get().uri("/rest/errorcontact/x")).hasStatus(401);
      // scope, roles, expected status
      for (String[] c : new String[][] {{"lms:rest", "", "403"}, {"", "LMS_REST_ADMINS", "403"}, {"lms:rest", "LMS_REST_ADMINS", "404"}}) {
         // The first line the script prints is used as the bearer token.
         String token = new ProcessBuilder("stubs/token", c[0], c[1]).start().inputReader().readLine();
         // A 403 means one authority is missing, and a 404 means security passed and no handler
         // matched x.
         assertThat(mvc.get().uri("/rest/errorcontact/x").header("Authorization", "Bearer " + token)).hasStatus(Integer.parseInt(c[2]));
      }
      // No token, yet 404 rather than 401, so /api is open, though frame blocking still applies.
      assertThat(mvc.get().uri("/api/errorcontact/x")).hasStatus(404).hasHeader("X-Frame-Options", "DENY");
   }
}
