#!/usr/bin/env bash
# Android resource step for a Maven build (no Gradle, no SDK). Called by exec-maven-plugin in generate-sources:
#   build-res.sh <project basedir> <file with ':'-separated AAR paths (dependency:build-classpath, includeTypes=aar)>
# Env: APP_PKG (R / namespace package, default com.dortalor), APP_ID (applicationId; default = APP_PKG),
#      APP_EXCLUDES (the pom's exclude list: a source path below src/main/java first on each line),
#      EXTRA_R_PACKAGES (packages of the app's own modules that name their own R, e.g. the Nautilus SDK's),
#      FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk)
# 0. mirrors src/main/java into target/main-src without the excluded files (kotlinc and javac compile the mirror)
# 1. explodes every AAR into target/aar/<name>/ and unpacks its classes.jar (+ libs/*.jar) into target/classes
# 2. aapt (v1) over src/main/res + every AAR's res/ -> com.dortalor.R (+ one-line R stubs for each library package)
#    and the resource apk target/resources.ap_ that Robolectric's binary resource mode loads
# 3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$(cd "$1" && pwd); AARLIST=$2
T=$BASE/target
APP_PKG=${APP_PKG:-com.dortalor}
APP_ID=${APP_ID:-$APP_PKG}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# ---- 0. source mirror: hard links keep the mirror in step with src/main/java; an excluded file is left out
SRC=$BASE/src/main/java; MIRROR=$T/main-src
rm -rf "$MIRROR"; mkdir -p "$MIRROR"
cp -al "$SRC/." "$MIRROR/"
printf '%s\n' "${APP_EXCLUDES:-}" | while read -r path _; do
  [ -n "$path" ] || continue
  [ -e "$MIRROR/$path" ] || { echo "exclude list names a missing file: $path" >&2; exit 1; }
  rm -f "$MIRROR/$path"
done

# ---- up-to-date check: same AAR list, same script/app id, no res/manifest/assets file newer than the apk
STAMP=$T/aar/.stamp
WANT="$(cat "$AARLIST") $APP_ID ${EXTRA_R_PACKAGES:-} $(sha1sum "$0" | cut -c1-40)"
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$WANT" ] && [ -f "$T/resources.ap_" ] && [ -f "$T/classes/androidx/core/R.class" ] \
   && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] && [ -d "$T/generated-sources/r" ] \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets") -newer "$T/resources.ap_" -print -quit)" ]; then
  echo "android resources up to date"; exit 0
fi

rm -rf "$T/aar" "$T/generated-sources/r" "$T/generated-res"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
IFS=: read -r -a AARS < "$AARLIST" || true   # file has no trailing newline
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  d=$T/aar/$(basename "$aar" .aar)
  # a jetified copy (build/jetify.sh) stands in for an android.support AAR
  if [ -f "$T/jetified/$(basename "$aar")" ]; then aar=$T/jetified/$(basename "$aar"); fi
  unzip -q -o "$aar" -d "$d"
  # library classes go straight into target/classes: it is on every compile and test classpath
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$T/classes"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-era syntax that aapt v1 rejects: <id name=".."/> and format="" on android: attr references
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
done

# aapt v1 cannot resolve a forward @id/x reference to an id declared later (@+id/x) in a layout:
# pre-declare every @+id of every res dir in one generated values file (added as the last overlay).
G=$T/generated-res/ids
mkdir -p "$G/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i=1; i<${#RES_ARGS[@]}; i+=2)); do
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${RES_ARGS[$i]}" --include='*.xml' || true
  done | sed 's|@+id/||' | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > "$G/values/generated_ids.xml"
RES_ARGS+=(-S "$G")

ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
# The resource table carries the applicationId as its package name, as AGP builds it, so that
# getIdentifier(name, type, context.getPackageName()) finds the app's resources; R stays in APP_PKG.
MANIFEST=$BASE/src/main/AndroidManifest.xml
RENAME=()
if [ "$APP_ID" != "$APP_PKG" ]; then
  sed "s/package=\"$APP_PKG\"/package=\"$APP_ID\"/" "$MANIFEST" > "$T/AndroidManifest.xml"
  MANIFEST=$T/AndroidManifest.xml; RENAME=(--custom-package "$APP_PKG")
fi
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" "${RENAME[@]}" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
{ set +x; } 2>/dev/null

# Library R classes: instead of aapt --extra-packages (a full 2 MB copy of R.java per library package, 100 MB in all,
# 12 s of javac) each library package gets a stub whose nested classes extend the app's; the JVM resolves
# getstatic androidx/core/R$id.x through the superclass. The app's nested R classes therefore must not be final.
APP_R=$T/generated-sources/r/${APP_PKG//.//}/R.java
sed -i 's/^    public static final class /    public static class /' "$APP_R"
NESTED=$(sed -n 's/^    public static class \([a-z_]*\) {$/\1/p' "$APP_R")
for pkg in $(printf '%s\n' "${PKGS[@]}" ${EXTRA_R_PACKAGES:-} | sort -u); do
  f=$T/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo "/** Generated: resources of $pkg live in $APP_PKG.R (one merged table). */"
    echo "public final class R {"; echo "    private R() {}"
    for n in $NESTED; do echo "    public static final class $n extends $APP_PKG.R.$n { private $n() {} }"; done
    echo "}"; } > "$f"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "$WANT" > "$STAMP"
