#!/bin/bash
# Build step (generate-sources): puts each AAR's classes on the classpath (target/classes) and makes R
# and target/app.ap_ with aapt from the app's manifest and res plus every AAR's res.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r
RES=()
PKGS=()
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d/classes"
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$d/classes"
    done
    rm -rf "$d/classes/module-info.class" "$d/classes/META-INF/versions"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"( */)?>#<attr name="android_lStar"/>#g' \
        -e 's#android:lStar=#app:android_lStar=#g' {} +
    fi
    cp -r "$d/classes/." $T/classes/
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -n "$pkg" ] && grep -rqs --include='*.class' "${pkg//.//}/R\\$" "$d/classes"; then PKGS+=("$pkg"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.ap_ \
  ${EXTRA:+--extra-packages $EXTRA}
